/*
 * Builds the application-wide objects: the JSON parser, Realm access, the session, real-time and
 * activity managers, the Layer messaging client and the network-backed interactors, plus the intro
 * and splash presenters. Most providers are ApplicationScope, so the component keeps one instance
 * of each and passes it into later providers. For example, the session manager is built from the
 * Realm interactor and then fed to the user and event interactors. Interactors never receive the
 * network manager directly; each gets a Single derived from the one in CarbonApp, mapped to its
 * own service. Methods also marked @Inject are called a second way, by AppModule_MembersInjector.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.view.intro.IntroPresenter;
import com.zalviren.carbon.view.intro.IntroPresenterImpl;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;
import com.zalviren.carbon.view.splash.SplashActivityPresenterImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.layer.sdk.LayerClient;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * A module is a class that is in charge to build and respond to the
 * dependency needs that exist in the injectable instances.
 * In this case, this module provides builds and expose similar
 * dependencies that may need to be injected from the Application class.
 */
@Module
public class AppModule {

    /**
     * Logging tag taken from the runtime class name, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    public AppModule() {
    }

    @Provides
    @Inject
    @ApplicationScope
    Gson provideGson() {
        // Lenient mode lets this parser accept JSON that strict parsing rejects, such as unquoted
        // names or single-quoted strings.
        return new GsonBuilder().setLenient().create();
    }

    @Provides
    @Inject
    @ApplicationScope
    RealmInteractor provideRealmInteractor(final Context context) {
        return new RealmInteractorImpl(context);
    }

    @Provides
    @Inject
    @ApplicationScope
    RealTimeManager provideRealTimeManager() {
        return new RealTimeManager();
    }

    @Provides
    @Inject
    @ApplicationScope
    FrameActivityManager provideActivityManager() {
        return new FrameActivityManager();
    }

    @Provides
    @ApplicationScope
    DialogManager provideDialogManager(final FrameActivityManager frameActivityManager) {
        return new DialogManager(frameActivityManager);
    }

    @Provides
    @ApplicationScope
    OpenUriProvider provideInAppBrowser(final Context context) {
        return new OpenUriProvider(context);
    }

    @Provides
    @Inject
    @ApplicationScope
    SessionManager provideSessionManager(final RealmInteractor realmInteractor) {

        // A new manager is always returned; stored state is only transferred into it.
        SessionManager sessionManager = new SessionManager(realmInteractor);

        // try-with-resources closes the default Realm on every exit path, including the return
        // below and any exception, so everything read from it must be taken out before the block
        // ends.
        try (Realm realm = Realm.getDefaultInstance()) {

            // Reads the last persisted SessionManager. The result is null when none was saved, and
            // then the returned manager has neither token nor user.
            SessionManager storedSessionManager = RealmInteractorImpl.getLastObject(realm, SessionManager.class);

            if (storedSessionManager != null) {
                // set the token
                sessionManager.setToken(storedSessionManager.getToken());

                // set the user, if available
                User user = storedSessionManager.getUser();

                // The user is passed through copyObjectProperties while the realm is still open,
                // instead of handing the Realm-managed object straight to the new manager.
                if (user != null) {
                    User copiedUser = RealmInteractorImpl.copyObjectProperties(realm, user);
                    sessionManager.setUser(copiedUser);
                }
            }
            return sessionManager;
        }
    }

    /**
     * A single stream source to the networkManager()
     */
    @Provides
    @Inject
    @ApplicationScope
    Single<CarbonNetworkManager> provideNetworkManager(final CarbonApp carbonApp) {
        // Returns the Single held by CarbonApp; because of ApplicationScope, every consumer in
        // this component receives the same Single object.
        return carbonApp.getNetworkManager();
    }


    @Provides
    @Inject
    @ApplicationScope
    LayerClient provideLayerClient(final CarbonApp carbonApp) {
        Logger.d(TAG, "provideLayerClient() called with: carbonApp = [" + carbonApp + "]");
        // Push messages are delivered through Firebase Cloud Messaging using the sender id from
        // resources, and they are broadcast even while the app is in the foreground.
        LayerClient.Options options = new LayerClient.Options()
                .useFirebaseCloudMessaging(true)
                .broadcastPushInForeground(true)
                .alternateFcmSenderId(ResourceHelper.getStringById(R.string.firebase_cloud_messaging_sender_id));

        String appID = ResourceHelper.getStringById(R.string.layer_production_app_id);

        // The application is registered with Layer before the client is created from it.
        LayerClient.applicationCreated(carbonApp);

        LayerClient client = LayerClient.newInstance(carbonApp, appID, options);

        // these are file types that will be automatically downloaded
        Set<String> autoDownloadMimeTypes = new HashSet<>();
        // Only these ten MIME types are given to the client for automatic download, three of them
        // custom application types for meetings.
        autoDownloadMimeTypes.add("text/plain");
        autoDownloadMimeTypes.add("image/png");
        autoDownloadMimeTypes.add("image/gif");
        autoDownloadMimeTypes.add("image/jpeg");
        autoDownloadMimeTypes.add("video/quicktime");
        autoDownloadMimeTypes.add("video/mp4");
        autoDownloadMimeTypes.add("location/coordinate");
        autoDownloadMimeTypes.add("application/meeting");
        autoDownloadMimeTypes.add("application/acceptMeeting");
        autoDownloadMimeTypes.add("application/declineMeeting");

        client.setAutoDownloadMimeTypes(autoDownloadMimeTypes);

        // The threshold evaluates to 10 * 1024 * 1000 = 10,240,000.
        client.setAutoDownloadSizeThreshold(10 * 1024 * 1000);

        return client;
    }

    @Provides
    @Inject
    @ApplicationScope
    LayerInteractor provideLayerInteractor(final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
                                           final LayerClient layerClient) {

        // The lambda runs only when the network manager is emitted, so getLayerService is called
        // after someone subscribes, not while the graph is built.
        return new LayerInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getLayerService())), layerClient);
    }

    @Provides
    @Inject
    @ApplicationScope
    LinkedInAuthInteractor provideLinkedInAuthInteractor() {
        return new LinkedInAuth2InteractorImpl();
    }

    @Provides
    @Inject
    @ApplicationScope
    UserInteractor provideUserInteractor(final SessionManager sessionManager,
                                         final RealmInteractor realmInteractor,
                                         final Single<CarbonNetworkManager> carbonNetworkManagerSingle) {

        // Uses the same pattern as the Layer interactor, narrowed to the user service, and also
        // shares the restored session manager and the Realm interactor.
        return new UserInteractorImpl(sessionManager, realmInteractor,
                carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                        Single.just(carbonNetworkManager.getUserService())));
    }

    @Provides
    @Inject
    @ApplicationScope
    EventInteractor provideEventInteractor(final SessionManager sessionManager,
                                           final RealmInteractor realmInteractor,
                                           final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
                                           final RealTimeManager realTimeManager) {

        // The event interactor combines the session, Realm access, the event service Single and
        // the real-time manager.
        return new EventInteractorImpl(sessionManager, realmInteractor,
                carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                        Single.just(carbonNetworkManager.getEventService())), realTimeManager);
    }

    /**
     * Receives the same scoped RealTimeManager instance as the event interactor.
     */
    @Provides
    @Inject
    @ApplicationScope
    ConnectionInteractor provideConnectionInteractor(final Single<CarbonNetworkManager> carbonNetworkManagerSingle,
                                                     final RealTimeManager realTimeManager) {

        return new ConnectionInteractorImpl(carbonNetworkManagerSingle.flatMap(carbonNetworkManager ->
                Single.just(carbonNetworkManager.getConnectionService())), realTimeManager, false);
    }

    /**
     * Unscoped, so each IntroActivity injection gets a new presenter over the shared Layer
     * interactor.
     */
    @Provides
    IntroPresenter provideIntroPresenter(final LayerInteractor layerInteractor) {
        return new IntroPresenterImpl(layerInteractor);
    }

    /**
     * Also unscoped; the splash presenter receives the restored session together with the user,
     * event and connection interactors, each one shared instance.
     */
    @Provides
    SplashActivityPresenter provideSplashScreenPresenter(final SessionManager sessionManager,
                                                         final UserInteractor userInteractor,
                                                         final EventInteractor eventInteractor,
                                                         final ConnectionInteractor connectionInteractor) {

        return new SplashActivityPresenterImpl(sessionManager, userInteractor, eventInteractor, connectionInteractor);
    }
}
