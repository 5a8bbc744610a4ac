/*
 * Gives the participant picker fragment its presenter. injectMembers rejects a null fragment and
 * then assigns presenterProvider.get(), while the static injectPresenter makes the same assignment
 * with no check. That presenter opens its Realm and starts the friend query in attachView, so this
 * field has to be set before the view is attached.
 */
package com.zalviren.carbon.view.home.pages.chat.addparticipantlist.list;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link AddParticipantListFragment}: {@code presenter}.
 */
public final class AddParticipantListFragment_MembersInjector
        implements MembersInjector<AddParticipantListFragment> {
    private final Provider<AddParticipantListPresenter> presenterProvider;

    public AddParticipantListFragment_MembersInjector(
            Provider<AddParticipantListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddParticipantListFragment> create(
            Provider<AddParticipantListPresenter> presenterProvider) {
        return new AddParticipantListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddParticipantListFragment instance) {
        // A null fragment fails here, before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            AddParticipantListFragment instance,
            Provider<AddParticipantListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
