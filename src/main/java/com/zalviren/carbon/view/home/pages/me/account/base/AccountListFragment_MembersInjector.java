/*
 * Dagger injector that writes one AccountListPresenter into AccountListFragment.presenter. Use an
 * instance from create, or call the static injectPresenter when only a provider is at hand. Every
 * call takes a value from the provider, so the presenter's sharing follows the provider's scope.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AccountListFragment}: {@code presenter}.
 */
public final class AccountListFragment_MembersInjector
        implements MembersInjector<AccountListFragment> {
    private final Provider<AccountListPresenter> presenterProvider;

    public AccountListFragment_MembersInjector(Provider<AccountListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AccountListFragment> create(
            Provider<AccountListPresenter> presenterProvider) {
        return new AccountListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AccountListFragment instance) {
        // Rejects a null fragment with a message before anything is taken from the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            AccountListFragment instance, Provider<AccountListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
