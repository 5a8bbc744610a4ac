/*
 * Gives AttendeeListFragment its presenter from a Provider of AttendeeListPresenter. create wraps
 * the provider. injectMembers rejects a null fragment and then assigns one get() result per call.
 * The static injectPresenter assigns a presenter to a given fragment without that check.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AttendeeListFragment}: {@code presenter}.
 */
public final class AttendeeListFragment_MembersInjector
        implements MembersInjector<AttendeeListFragment> {
    private final Provider<AttendeeListPresenter> presenterProvider;

    public AttendeeListFragment_MembersInjector(Provider<AttendeeListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AttendeeListFragment> create(
            Provider<AttendeeListPresenter> presenterProvider) {
        return new AttendeeListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AttendeeListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            AttendeeListFragment instance, Provider<AttendeeListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
