/*
 * Writes the presenter field of an UpcomingEventListFragment from a Dagger provider, which is held
 * for the injector's lifetime and asked on each injection.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link UpcomingEventListFragment}: {@code presenter}.
 */
public final class UpcomingEventListFragment_MembersInjector
        implements MembersInjector<UpcomingEventListFragment> {
    private final Provider<UpcomingEventListPresenter> presenterProvider;

    public UpcomingEventListFragment_MembersInjector(
            Provider<UpcomingEventListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static MembersInjector<UpcomingEventListFragment> create(
            Provider<UpcomingEventListPresenter> presenterProvider) {
        return new UpcomingEventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UpcomingEventListFragment instance) {
        // Null fails fast with NullPointerException; injectPresenter below has no such check and
        // fails on the write instead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            UpcomingEventListFragment instance,
            Provider<UpcomingEventListPresenter> presenterProvider) {
        // Calling this twice replaces the first presenter with whatever the provider returns next.
        instance.presenter = presenterProvider.get();
    }
}
