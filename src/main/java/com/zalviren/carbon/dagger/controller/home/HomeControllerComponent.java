/*
 * Declares the home-screen component. It injects HomeActivity, exposes the realtime manager and
 * ten interactors through provision methods, and opens seven subcomponents, each built around a
 * feature module. Bindings that HomeControllerModule uses but does not make, such as the session
 * manager, Realm interactor and network manager Single, have to come from elsewhere in the graph,
 * such as AppComponent's provision methods. Each built component keeps its own set of scoped
 * instances, so two components hold two separate realtime managers.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.scope.HomeControllerScope;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;

import dagger.Component;

/**
 * Graph of the home screen, built on AppComponent. Its interactors are kept once per component and
 * shared with every subcomponent created from it.
 */
@HomeControllerScope
@Component(dependencies = AppComponent.class, modules = HomeControllerModule.class)
public interface HomeControllerComponent {
    // Injects
    void inject(HomeActivity activity);

    // Provision methods
    RealTimeManager realtimeManager();

    /**
     * Scoped binding: calling meetingInteractor() twice on one component returns the same
     * MeetingInteractorImpl.
     */
    MeetingInteractor meetingInteractor();

    /**
     * Each call builds a new ShakeInteractorImpl, because the module leaves it unscoped; all of
     * those instances still receive this component's one EventInteractor and RealTimeManager.
     */
    ShakeInteractor shakeInteractor();

    /**
     * Bound by HomeControllerModule, so it is a separate object from the UserInteractor that
     * CredentialsControllerModule builds for the credentials component.
     */
    UserInteractor userInteractor();

    EventInteractor eventInteractor();

    ConnectionInteractor connectionInteractor();

    AccountInteractor accountInteractor();

    WallInteractor wallInteractor();

    ItemInteractor itemInteractor();

    SessionInteractor sessionInteractor();

    AttendeeInteractor attendeeInteractor();

    // Subcomponents
    EventsSubComponent createEventsSubComponent(EventsModule eventsModule);

    /**
     * Each call returns a new subcomponent around the module instance given. Calling it twice with
     * two MeModule objects yields two independent MeSubComponents over the same parent.
     */
    MeSubComponent createMeSubComponent(MeModule meModule);

    EventLandingSubComponent createEventLandingSubComponent(EventLandingModule eventLandingModule);

    ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule connectionsModule);

    ChatSubComponent createChatSubComponent(ChatModule chatModule);

    ShakeSubComponent createShakeSubComponent(ShakeModule shakeModule);

    RatingDetailSubComponent createRatingDetailSubComponent(RatingModule ratingModule);
}
