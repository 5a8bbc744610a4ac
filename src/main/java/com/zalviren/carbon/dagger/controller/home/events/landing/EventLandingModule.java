/*
 * Supplies the presenters behind the event landing page and its components, what's-up and banner
 * sections to whatever graph installs this module, such as EventLandingSubComponent. None of the
 * provider methods carries a scope, so Dagger calls them again for each injection and every
 * fragment gets its own presenter. The interactors those presenters wrap are resolved from the
 * enclosing graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class EventLandingModule {

    public EventLandingModule() {
    }

    @Provides
    EventLandingPresenter provideEventHomePresenter(final EventInteractor eventInteractor) {
        return new EventLandingPresenterImpl(eventInteractor);
    }

    @Provides
    ComponentsPresenter provideComponentsPresenter(final EventInteractor eventInteractor) {
        return new ComponentsPresenterImpl(eventInteractor);
    }

    /**
     * The what's-up presenter is the only one here that needs more than the event interactor, so
     * connection and attendee interactors must also be bound in the graph or Dagger fails to
     * generate the component.
     */
    @Provides
    WhatsUpPresenter provideWhatsUpPresenter(final EventInteractor eventInteractor,
                                             final ConnectionInteractor connectionInteractor,
                                             final AttendeeInteractor attendeeInteractor) {
        return new WhatsUpPresenterImpl(eventInteractor, connectionInteractor, attendeeInteractor);
    }

    /**
     * Takes no dependencies, so a banner presenter can be built without any interactor in the
     * graph.
     */
    @Provides
    BannerPresenter provideBannerPresenter() {
        return new BannerPresenterImpl();
    }
}
