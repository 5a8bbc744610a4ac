package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of AttendeeListModule; it sees
 * every binding of the component that creates it.
 */
@Subcomponent(modules = AttendeeListModule.class)
public interface AttendeeListSubComponent {
    // Injects
    void inject(AttendeeListFragment attendeeListFragment);
}
