/*
 * Dagger member injector for UserAccountListFragment. injectMembers throws NullPointerException
 * for a null fragment and otherwise sets the presenter field from the provider. injectPresenter
 * sets the field without checking for null.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link UserAccountListFragment}: {@code presenter}.
 */
public final class UserAccountListFragment_MembersInjector
        implements MembersInjector<UserAccountListFragment> {
    /**
     * Queried once for each injection call.
     */
    private final Provider<UserAccountListPresenter> presenterProvider;

    public UserAccountListFragment_MembersInjector(
            Provider<UserAccountListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<UserAccountListFragment> create(
            Provider<UserAccountListPresenter> presenterProvider) {
        return new UserAccountListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UserAccountListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            UserAccountListFragment instance,
            Provider<UserAccountListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
