/*
 * Supplies MeetingDetailFragment's presenter field from a Dagger Provider. The instance method
 * rejects null before assigning, while the static method assigns directly. Each assignment takes a
 * separate get() from the provider, so whether the same presenter is reused depends on how that
 * binding is scoped.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link MeetingDetailFragment}: {@code presenter}.
 */
public final class MeetingDetailFragment_MembersInjector
        implements MembersInjector<MeetingDetailFragment> {
    private final Provider<MeetingDetailPresenter> presenterProvider;

    public MeetingDetailFragment_MembersInjector(
            Provider<MeetingDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MeetingDetailFragment> create(
            Provider<MeetingDetailPresenter> presenterProvider) {
        return new MeetingDetailFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MeetingDetailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            MeetingDetailFragment instance, Provider<MeetingDetailPresenter> presenterProvider) {
        // This path skips the null check, so a null instance fails with a plain
        // NullPointerException at this assignment.
        instance.presenter = presenterProvider.get();
    }
}
