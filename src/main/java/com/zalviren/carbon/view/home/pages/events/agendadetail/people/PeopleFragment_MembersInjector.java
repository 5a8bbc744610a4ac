/*
 * Sets PeopleFragment's presenter field from a Provider of the generic attendee-list presenter,
 * typed for Attendee rows and the base list view. create wraps the provider in a new injector.
 * injectMembers checks the fragment and then assigns the result of one get() call per injection.
 * The static injectPresenter does the same assignment for a given fragment but has no null check
 * of its own.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of {@link PeopleFragment}: {@code presenter}.
 */
public final class PeopleFragment_MembersInjector implements MembersInjector<PeopleFragment> {
    private final Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider;

    public PeopleFragment_MembersInjector(
            Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PeopleFragment> create(
            Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
        return new PeopleFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PeopleFragment instance) {
        // A null fragment is rejected here with a clear message before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            PeopleFragment instance,
            Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
