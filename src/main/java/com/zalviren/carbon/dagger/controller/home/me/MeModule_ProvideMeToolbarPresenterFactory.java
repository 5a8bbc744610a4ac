/*
 * Supplies MeToolbarPresenter instances to Dagger by drawing a UserInteractor and an
 * AccountInteractor from their providers and passing both to MeModule. A component creates this
 * factory through create() and calls get() whenever the toolbar presenter is injected. The static
 * proxy method covers callers that already hold both interactors and need no providers.
 */
package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link MeModule#provideMeToolbarPresenter}. Unscoped: each get() calls the module
 * again, so every request gets a new instance.
 */
public final class MeModule_ProvideMeToolbarPresenterFactory
        implements Factory<MeToolbarPresenter> {
    private final MeModule module;

    /**
     * Each of the two providers is queried once per get(). Their instances may or may not be
     * shared, depending on the bindings in an enclosing component.
     */
    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<AccountInteractor> accountInteractorProvider;

    public MeModule_ProvideMeToolbarPresenterFactory(
            MeModule module,
            Provider<UserInteractor> userInteractorProvider,
            Provider<AccountInteractor> accountInteractorProvider) {
        this.module = module;
        this.userInteractorProvider = userInteractorProvider;
        this.accountInteractorProvider = accountInteractorProvider;
    }

    @Override
    public MeToolbarPresenter get() {
        // Java evaluates arguments left to right, so the user interactor is fetched before the
        // account interactor. The module then builds the presenter, and a null result becomes a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideMeToolbarPresenter(
                        userInteractorProvider.get(), accountInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Argument order must match the constructor's: module, user provider, account provider.
     * Swapping them would not compile, since the types differ.
     */
    public static Factory<MeToolbarPresenter> create(
            MeModule module,
            Provider<UserInteractor> userInteractorProvider,
            Provider<AccountInteractor> accountInteractorProvider) {
        return new MeModule_ProvideMeToolbarPresenterFactory(
                module, userInteractorProvider, accountInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static MeToolbarPresenter proxyProvideMeToolbarPresenter(
            MeModule instance, UserInteractor userInteractor, AccountInteractor accountInteractor) {
        // Passes the arguments in the order the module method declares them. A null result is
        // returned as is.
        return instance.provideMeToolbarPresenter(userInteractor, accountInteractor);
    }
}
