/*
 * Fills LoginActivity's two injected fields from the providers stored at construction. The
 * open-URI provider goes to the base credentials activity's injector, and the login presenter is
 * then assigned directly. Each injectMembers call invokes get() on both providers, so whether the
 * activity shares an instance with others depends on how the providers are bound.
 */
package com.zalviren.carbon.view.credentials.login;

import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.zalviren.carbon.view.credentials.BaseCredentialsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link LoginActivity}: {@code openUriProvider},
 * {@code loginPresenter}.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<OpenUriProvider> openUriProviderProvider;

    private final Provider<LoginPresenter> loginPresenterProvider;

    public LoginActivity_MembersInjector(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<LoginPresenter> loginPresenterProvider) {
        this.openUriProviderProvider = openUriProviderProvider;
        this.loginPresenterProvider = loginPresenterProvider;
    }

    public static MembersInjector<LoginActivity> create(
            Provider<OpenUriProvider> openUriProviderProvider,
            Provider<LoginPresenter> loginPresenterProvider) {
        return new LoginActivity_MembersInjector(openUriProviderProvider, loginPresenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity is rejected here, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Declared in BaseCredentialsActivity, another package: its injector sets it.
        BaseCredentialsActivity_MembersInjector.injectOpenUriProvider(
                instance, openUriProviderProvider);
        instance.loginPresenter = loginPresenterProvider.get();
    }

    /**
     * Sets only the presenter and makes no null check; for a null instance, get() still runs
     * before the assignment throws NullPointerException.
     */
    public static void injectLoginPresenter(
            LoginActivity instance, Provider<LoginPresenter> loginPresenterProvider) {
        instance.loginPresenter = loginPresenterProvider.get();
    }
}
