/*
 * Supplies PasswordFragmentPresenter instances by passing a single user interactor, fetched from
 * its provider on every get(), to the module's providePasswordFragmentPresenter. Unlike the other
 * credentials presenter factories, it needs no session manager.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.credentials.password.PasswordFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link CredentialsControllerModule#providePasswordFragmentPresenter}. Unscoped: each
 * get() calls the module again, so every request gets a new instance.
 */
public final class CredentialsControllerModule_ProvidePasswordFragmentPresenterFactory
        implements Factory<PasswordFragmentPresenter> {
    /**
     * Module that builds the presenter. get() uses it without a null check.
     */
    private final CredentialsControllerModule module;

    private final Provider<UserInteractor> userInteractorProvider;

    public CredentialsControllerModule_ProvidePasswordFragmentPresenterFactory(
            CredentialsControllerModule module, Provider<UserInteractor> userInteractorProvider) {
        this.module = module;
        this.userInteractorProvider = userInteractorProvider;
    }

    /**
     * One provider is queried per call. A null from the module becomes a NullPointerException with
     * the message below instead of reaching the fragment.
     */
    @Override
    public PasswordFragmentPresenter get() {
        return Preconditions.checkNotNull(
                module.providePasswordFragmentPresenter(userInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor; neither argument is checked here.
     */
    public static Factory<PasswordFragmentPresenter> create(
            CredentialsControllerModule module, Provider<UserInteractor> userInteractorProvider) {
        return new CredentialsControllerModule_ProvidePasswordFragmentPresenterFactory(
                module, userInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static PasswordFragmentPresenter proxyProvidePasswordFragmentPresenter(
            CredentialsControllerModule instance, UserInteractor userInteractor) {
        return instance.providePasswordFragmentPresenter(userInteractor);
    }
}
