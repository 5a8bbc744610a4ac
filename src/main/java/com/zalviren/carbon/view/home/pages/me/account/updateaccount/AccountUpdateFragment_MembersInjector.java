/*
 * Hands AccountUpdateFragment its two presenters in a fixed order. injectMembers first rejects a
 * null fragment. It then lets AccountListFragment_MembersInjector set the inherited presenter, and
 * only then sets accountUpdatePresenter from its own provider. Both providers are kept from
 * construction and asked again on every injection. The static injectAccountUpdatePresenter sets
 * only its one field and does no null check.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AccountUpdateFragment}: {@code presenter},
 * {@code accountUpdatePresenter}.
 */
public final class AccountUpdateFragment_MembersInjector
        implements MembersInjector<AccountUpdateFragment> {
    /**
     * Never read here directly; it is handed unchanged to
     * AccountListFragment_MembersInjector.injectPresenter.
     */
    private final Provider<AccountListPresenter> presenterProvider;

    private final Provider<AccountUpdatePresenter> accountUpdatePresenterProvider;

    public AccountUpdateFragment_MembersInjector(
            Provider<AccountListPresenter> presenterProvider,
            Provider<AccountUpdatePresenter> accountUpdatePresenterProvider) {
        this.presenterProvider = presenterProvider;
        this.accountUpdatePresenterProvider = accountUpdatePresenterProvider;
    }

    /**
     * Same as calling the constructor, but returns the injector typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<AccountUpdateFragment> create(
            Provider<AccountListPresenter> presenterProvider,
            Provider<AccountUpdatePresenter> accountUpdatePresenterProvider) {
        return new AccountUpdateFragment_MembersInjector(
                presenterProvider, accountUpdatePresenterProvider);
    }

    @Override
    public void injectMembers(AccountUpdateFragment instance) {
        // Checked before either provider is asked, so a null fragment never leads to a get() call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Declared in AccountListFragment, another package: its injector sets it.
        AccountListFragment_MembersInjector.injectPresenter(instance, presenterProvider);
        instance.accountUpdatePresenter = accountUpdatePresenterProvider.get();
    }

    public static void injectAccountUpdatePresenter(
            AccountUpdateFragment instance,
            Provider<AccountUpdatePresenter> accountUpdatePresenterProvider) {
        instance.accountUpdatePresenter = accountUpdatePresenterProvider.get();
    }
}
