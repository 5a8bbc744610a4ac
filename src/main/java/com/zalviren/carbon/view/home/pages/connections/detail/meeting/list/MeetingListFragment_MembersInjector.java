/*
 * Supplies MeetingListFragment's presenter field from a Dagger Provider. The instance method
 * throws on null and then assigns, while the static method assigns without a check. Each
 * assignment calls get() on its own, so whether fragments share a presenter follows from how that
 * binding is scoped.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link MeetingListFragment}: {@code presenter}.
 */
public final class MeetingListFragment_MembersInjector
        implements MembersInjector<MeetingListFragment> {
    private final Provider<MeetingListPresenter> presenterProvider;

    public MeetingListFragment_MembersInjector(Provider<MeetingListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MeetingListFragment> create(
            Provider<MeetingListPresenter> presenterProvider) {
        return new MeetingListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MeetingListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            MeetingListFragment instance, Provider<MeetingListPresenter> presenterProvider) {
        // Unlike injectMembers there is no null check, so a null instance fails with a plain
        // NullPointerException here.
        instance.presenter = presenterProvider.get();
    }
}
