/*
 * Serves AccountListPresenter instances to Dagger. Each get() pulls an AccountInteractor from the
 * provider and hands it to AccountModule.provideAccountListPresenter. A component constructs the
 * factory through create() and calls get() per injection, while the static proxy lets a caller
 * with an interactor already in hand invoke the module directly.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AccountModule#provideAccountListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class AccountModule_ProvideAccountListPresenterFactory
        implements Factory<AccountListPresenter> {
    private final AccountModule module;

    /**
     * Queried on each get(). The factory keeps no interactor of its own between calls.
     */
    private final Provider<AccountInteractor> accountInteractorProvider;

    public AccountModule_ProvideAccountListPresenterFactory(
            AccountModule module, Provider<AccountInteractor> accountInteractorProvider) {
        this.module = module;
        this.accountInteractorProvider = accountInteractorProvider;
    }

    @Override
    public AccountListPresenter get() {
        // The interactor comes from the provider, then the module builds the presenter. A null
        // return throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideAccountListPresenter(accountInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Used by the component while assembling its graph. It creates the factory and does nothing
     * else.
     */
    public static Factory<AccountListPresenter> create(
            AccountModule module, Provider<AccountInteractor> accountInteractorProvider) {
        return new AccountModule_ProvideAccountListPresenterFactory(
                module, accountInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AccountListPresenter proxyProvideAccountListPresenter(
            AccountModule instance, AccountInteractor accountInteractor) {
        return instance.provideAccountListPresenter(accountInteractor);
    }
}
