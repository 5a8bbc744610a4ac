/*
 * Sets ConnectionsFragment's presenter field from a Provider, either through the injector instance
 * that create builds or through the static injectPresenter. Each call asks the provider anew, so
 * the provider's scoping decides whether fragments share one presenter.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ConnectionsFragment}: {@code presenter}.
 */
public final class ConnectionsFragment_MembersInjector
        implements MembersInjector<ConnectionsFragment> {
    private final Provider<ConnectionsPresenter> presenterProvider;

    public ConnectionsFragment_MembersInjector(Provider<ConnectionsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConnectionsFragment> create(
            Provider<ConnectionsPresenter> presenterProvider) {
        return new ConnectionsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConnectionsFragment instance) {
        // Rejects a null fragment up front with a message, instead of failing later on the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            ConnectionsFragment instance, Provider<ConnectionsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
