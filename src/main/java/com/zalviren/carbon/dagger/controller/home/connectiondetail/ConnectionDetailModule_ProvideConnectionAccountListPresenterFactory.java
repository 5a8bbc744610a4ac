/*
 * Adapts ConnectionDetailModule.provideConnectionAccountListPresenter to the Factory interface. It
 * stores the module and an AccountInteractor provider, and each get() resolves an interactor and
 * passes it to the module. create builds the factory for the component, and the proxy method calls
 * the module directly with a given interactor.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ConnectionDetailModule#provideConnectionAccountListPresenter}. Unscoped: each
 * get() calls the module again, so every request gets a new instance.
 */
public final class ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory
        implements Factory<UserAccountListPresenter> {
    private final ConnectionDetailModule module;

    /**
     * Resolved on each get() rather than once, so this provider's binding decides whether
     * presenters share an interactor.
     */
    private final Provider<AccountInteractor> accountInteractorProvider;

    public ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory(
            ConnectionDetailModule module, Provider<AccountInteractor> accountInteractorProvider) {
        this.module = module;
        this.accountInteractorProvider = accountInteractorProvider;
    }

    @Override
    public UserAccountListPresenter get() {
        // A null from the module makes checkNotNull throw NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideConnectionAccountListPresenter(accountInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserAccountListPresenter> create(
            ConnectionDetailModule module, Provider<AccountInteractor> accountInteractorProvider) {
        return new ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory(
                module, accountInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static UserAccountListPresenter proxyProvideConnectionAccountListPresenter(
            ConnectionDetailModule instance, AccountInteractor accountInteractor) {
        // No null check here, so a null argument or a null result passes through unchanged.
        return instance.provideConnectionAccountListPresenter(accountInteractor);
    }
}
