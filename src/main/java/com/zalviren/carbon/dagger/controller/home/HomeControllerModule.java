/*
 * Builds the home graph's realtime manager, presenter and network-backed interactors. Most
 * interactors take the shared Single of the network manager and derive from it, with flatMap, a
 * Single of one service such as the event, user or wall service, so no service is fetched while
 * the graph is built. Providers that take RealTimeManager receive the one scoped instance built
 * with true. The meeting interactor needs the connection interactor, and the shake interactor and
 * the presenter need the event interactor, so Dagger builds those first.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.scope.HomeControllerScope;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractorImpl;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivityPresenterImpl;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Single;

/**
 * Module of the home screen graph. The interactors carry HomeControllerScope, so one
 * HomeControllerComponent keeps one of each (the shake interactor excepted); the activity presenter
 * is unscoped.
 */
@Module
public class HomeControllerModule {
    public HomeControllerModule() {
    }

    /**
     * Scoped, so within one component the event, connection, user, meeting, shake and account
     * interactors all receive this same manager.
     */
    @Provides
    @HomeControllerScope
    RealTimeManager provideRealTimeManager() {
        // Built with true: this is the instance that subscribes to the bus and drains the
        // queued realtime updates while the home screen runs.
        return new RealTimeManager(true);
    }

    /**
     * The RealTimeManager argument is the scoped one above; the other three arguments are not
     * bound in this module.
     */
    @Provides
    @HomeControllerScope
    EventInteractor provideEventInteractor(
            final SessionManager sessionManager,
            final RealmInteractor realmInteractor,
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            final RealTimeManager realTimeManager) {
        // The derived Single is handed over unsubscribed. Each subscription to it re-subscribes to
        // carbonNetworkManagerSingle and then emits getEventService() of the manager that Single
        // yields.
        return new EventInteractorImpl(sessionManager, realmInteractor,
                carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                        Single.just(carbonNetworkManager.getEventService())), realTimeManager);
    }

    /**
     * The interactor built here is scoped, so this single instance is also the one given to the
     * meeting interactor and the home presenter.
     */
    @Provides
    @HomeControllerScope
    ConnectionInteractor provideConnectionInteractor(
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            final RealTimeManager realTimeManager) {
        // true: the interactor registers its realtime change listeners for the signed-in
        // user, under this component's RealTimeManager.
        return new ConnectionInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getConnectionService())), realTimeManager, true);
    }

    /**
     * Same shape as the event interactor but mapped to getUserService(); within one home
     * component, every UserInteractor request yields this one instance.
     */
    @Provides
    @HomeControllerScope
    UserInteractor provideUserInteractor(
            final SessionManager sessionManager,
            final RealmInteractor realmInteractor,
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            final RealTimeManager realTimeManager) {
        return new UserInteractorImpl(sessionManager, realmInteractor,
                carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                        Single.just(carbonNetworkManager.getUserService())), realTimeManager);
    }

    /**
     * Unscoped, so each request runs this method and builds a new presenter. LayerInteractor is
     * not provided by this module, so the graph has to supply it from another binding, such as one
     * that AppComponent exposes.
     */
    @Provides
    HomeActivityPresenter provideHomeActivityPresenter(
            final LayerInteractor layerInteractor,
            final EventInteractor eventInteractor,
            final ConnectionInteractor connectionInteractor,
            final UserInteractor userInteractor) {
        return new HomeActivityPresenterImpl(
                layerInteractor, eventInteractor, connectionInteractor, userInteractor);
    }

    /**
     * Needs the scoped ConnectionInteractor, so Dagger resolves provideConnectionInteractor first.
     * The meeting interactor and the presenter therefore hold the same connection interactor.
     */
    @Provides
    @HomeControllerScope
    MeetingInteractor provideMeetingInteractor(
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            final ConnectionInteractor connectionInteractor,
            final RealTimeManager realTimeManager) {
        // true: the interactor registers its realtime change listeners for the signed-in
        // user, under this component's RealTimeManager.
        return new MeetingInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getMeetingService())),
                connectionInteractor, realTimeManager, true);
    }

    /**
     * Has no scope annotation, so every request gets a new ShakeInteractorImpl. The
     * EventInteractor and RealTimeManager it receives are the scoped ones, shared by all of those
     * instances.
     */
    @Provides
    ShakeInteractor provideShakeInteractor(final EventInteractor eventInteractor,
                                           final RealTimeManager realTimeManager) {
        return new ShakeInteractorImpl(eventInteractor, realTimeManager);
    }

    /**
     * Takes the same four inputs as the event and user interactors plus the true flag, and maps
     * the network manager to getAccountService().
     */
    @Provides
    @HomeControllerScope
    AccountInteractor provideAccountInteractor(
            final SessionManager sessionManager,
            final RealmInteractor realmInteractor,
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
            final RealTimeManager realTimeManager) {
        // true: the interactor registers its realtime change listeners for the signed-in
        // user, under this component's RealTimeManager.
        return new AccountInteractorImpl(sessionManager, realmInteractor,
                carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                        Single.just(carbonNetworkManager.getAccountService())),
                realTimeManager, true);
    }

    /**
     * Needs only the network manager Single, from which it derives the wall service. No session
     * manager, Realm interactor or realtime manager is passed.
     */
    @Provides
    @HomeControllerScope
    WallInteractor provideWallInteractor(
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        return new WallInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getWallService())));
    }

    /**
     * Follows the wall interactor's single-argument pattern, deriving the item service.
     */
    @Provides
    @HomeControllerScope
    ItemInteractor provideItemInteractor(
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        return new ItemInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getItemService())));
    }

    /**
     * Same single-argument pattern, here deriving the session service from the network manager.
     */
    @Provides
    @HomeControllerScope
    SessionInteractor provideSessionInteractor(
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        return new SessionInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getSessionService())));
    }

    /**
     * Last of the single-argument interactors; it maps the network manager to
     * getAttendeeService().
     */
    @Provides
    @HomeControllerScope
    AttendeeInteractor provideAttendeeInteractor(
            final Single<CarbonNetworkManager> carbonNetworkManagerSingle) {
        return new AttendeeInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getAttendeeService())));
    }
}
