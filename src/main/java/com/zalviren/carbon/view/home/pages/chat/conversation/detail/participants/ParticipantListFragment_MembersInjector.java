/*
 * Puts a ParticipantListPresenter into a ParticipantListFragment's presenter field, asking the
 * Provider for it on each injection. A null fragment makes injectMembers throw a
 * NullPointerException first, while the static injectPresenter skips that check and assigns
 * directly.
 */
package com.zalviren.carbon.view.home.pages.chat.conversation.detail.participants;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link ParticipantListFragment}: {@code presenter}.
 */
public final class ParticipantListFragment_MembersInjector
        implements MembersInjector<ParticipantListFragment> {
    private final Provider<ParticipantListPresenter> presenterProvider;

    public ParticipantListFragment_MembersInjector(
            Provider<ParticipantListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ParticipantListFragment> create(
            Provider<ParticipantListPresenter> presenterProvider) {
        return new ParticipantListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ParticipantListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            ParticipantListFragment instance,
            Provider<ParticipantListPresenter> presenterProvider) {
        // Like injectMembers but without the null check, so a null instance fails on the field
        // write instead.
        instance.presenter = presenterProvider.get();
    }
}
