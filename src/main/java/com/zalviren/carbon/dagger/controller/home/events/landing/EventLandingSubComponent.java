/*
 * Declares the event-home-scoped child graph that uses EventLandingModule to inject the landing,
 * components, what's-up and banner fragments. It also parents the agenda, attendee list,
 * announcement, overview, custom list, map, follow-us, global search and wall subcomponents. A
 * caller creates this subcomponent, calls inject with a fragment to fill its fields, and opens
 * deeper screens through the create methods. Child graphs see this graph's bindings and those of
 * its ancestors, so their presenters can use interactors bound higher up.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.scope.EventHomeScope;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;

import dagger.Subcomponent;

/**
 * Bindings annotated with EventHomeScope are kept once per instance of this subcomponent, but the
 * presenters from EventLandingModule are unscoped and rebuilt on each injection.
 */
@EventHomeScope
@Subcomponent(modules = {
        EventLandingModule.class
})
public interface EventLandingSubComponent {

    // Each inject overload fills the injectable fields of the declared fragment type; Dagger picks
    // the overload from the static type, so fields added only in a subclass are not filled.
    void inject(EventLandingFragment fragment);

    void inject(ComponentsFragment fragment);

    void inject(WhatsUpFragment fragment);

    void inject(BannersFragment fragment);

    // Subcomponents
    AgendaSubComponent createAgendaSubComponent(AgendaModule module);

    // Every create method takes a module object from the caller, so the child's configuration is
    // decided at the call site rather than constructed by Dagger.
    AttendeeListSubComponent createAttendeeListSubComponent(AttendeeListModule module);

    AnnouncementListSubComponent createAnnouncementListSubComponent(AnnouncementListModule module);

    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule module);

    CustomListSubComponent createCustomListSubComponent(CustomListModule module);

    MapSubComponent createMapSubComponent(MapModule module);

    FollowUsListSubComponent createFollowUsListSubComponent(FollowUsListModule module);

    GlobalSearchSubComponent createGlobalSearchSubComponent(GlobalSearchModule module);

    WallListSubComponent createWallListSubComponent(WallListModule module);

}
