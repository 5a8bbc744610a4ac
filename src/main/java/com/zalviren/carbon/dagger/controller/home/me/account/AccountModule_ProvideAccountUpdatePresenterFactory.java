/*
 * Creates AccountUpdatePresenter objects for Dagger by taking an AccountInteractor from its
 * provider and passing it to AccountModule.provideAccountUpdatePresenter. The component obtains
 * this factory through create() and calls get() at each injection of the update account screen.
 * The static proxy method runs the same module call for a caller that supplies the interactor
 * itself.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AccountModule#provideAccountUpdatePresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class AccountModule_ProvideAccountUpdatePresenterFactory
        implements Factory<AccountUpdatePresenter> {
    private final AccountModule module;

    /**
     * Resolved anew on every get(), so the presenter always receives whatever instance the
     * interactor binding yields at that moment.
     */
    private final Provider<AccountInteractor> accountInteractorProvider;

    public AccountModule_ProvideAccountUpdatePresenterFactory(
            AccountModule module, Provider<AccountInteractor> accountInteractorProvider) {
        this.module = module;
        this.accountInteractorProvider = accountInteractorProvider;
    }

    @Override
    public AccountUpdatePresenter get() {
        // The module runs only after the interactor is fetched. If it returns null, a
        // NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideAccountUpdatePresenter(accountInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the factory as the Factory interface, which is all the component needs to store and
     * later call get().
     */
    public static Factory<AccountUpdatePresenter> create(
            AccountModule module, Provider<AccountInteractor> accountInteractorProvider) {
        return new AccountModule_ProvideAccountUpdatePresenterFactory(
                module, accountInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static AccountUpdatePresenter proxyProvideAccountUpdatePresenter(
            AccountModule instance, AccountInteractor accountInteractor) {
        return instance.provideAccountUpdatePresenter(accountInteractor);
    }
}
