/*
 * Sets SessionListFragment's presenter from a SessionListPresenter provider, either through an
 * instance from create or through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link SessionListFragment}: {@code presenter}.
 */
public final class SessionListFragment_MembersInjector
        implements MembersInjector<SessionListFragment> {
    private final Provider<SessionListPresenter> presenterProvider;

    public SessionListFragment_MembersInjector(Provider<SessionListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SessionListFragment> create(
            Provider<SessionListPresenter> presenterProvider) {
        return new SessionListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SessionListFragment instance) {
        if (instance == null) {
            // A null fragment fails here with a message instead of failing on the field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on each injection, so each fragment receives what the provider returns at
        // that moment.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            SessionListFragment instance, Provider<SessionListPresenter> presenterProvider) {
        // Same write without the null check.
        instance.presenter = presenterProvider.get();
    }
}
