package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;

import dagger.Subcomponent;

/**
 * Subcomponent that injects the screens below with the presenters of AnnouncementListModule; it
 * sees every binding of the component that creates it.
 */
@Subcomponent(modules = AnnouncementListModule.class)
public interface AnnouncementListSubComponent {
    // Injects
    void inject(AnnouncementListFragment announcementListFragment);
}
