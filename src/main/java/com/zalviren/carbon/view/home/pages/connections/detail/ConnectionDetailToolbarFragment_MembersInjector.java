/*
 * Dagger member injector for ConnectionDetailToolbarFragment. injectMembers throws
 * NullPointerException for a null fragment and otherwise assigns a presenter taken from the
 * provider. The static injectPresenter makes the same assignment without the null check.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ConnectionDetailToolbarFragment}: {@code presenter}.
 */
public final class ConnectionDetailToolbarFragment_MembersInjector
        implements MembersInjector<ConnectionDetailToolbarFragment> {
    /**
     * Asked for a presenter on every injection; whether each call returns a new instance depends
     * on how the binding is scoped.
     */
    private final Provider<ConnectionDetailPresenter> presenterProvider;

    public ConnectionDetailToolbarFragment_MembersInjector(
            Provider<ConnectionDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConnectionDetailToolbarFragment> create(
            Provider<ConnectionDetailPresenter> presenterProvider) {
        return new ConnectionDetailToolbarFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ConnectionDetailToolbarFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            ConnectionDetailToolbarFragment instance,
            Provider<ConnectionDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
