/*
 * Dagger injector that writes one AccountAddPresenter into AccountAddFragment.presenter. create
 * builds an injector around the provider, and the static injectPresenter makes the same write for
 * callers holding only a provider. Each call takes a value from the provider anew.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AccountAddFragment}: {@code presenter}.
 */
public final class AccountAddFragment_MembersInjector
        implements MembersInjector<AccountAddFragment> {
    private final Provider<AccountAddPresenter> presenterProvider;

    public AccountAddFragment_MembersInjector(Provider<AccountAddPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AccountAddFragment> create(
            Provider<AccountAddPresenter> presenterProvider) {
        return new AccountAddFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AccountAddFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter exists only after this runs, so injection must come before any code in the
        // fragment reads presenter.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            AccountAddFragment instance, Provider<AccountAddPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
