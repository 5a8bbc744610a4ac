/*
 * Application entry point that builds the app-wide Dagger graph, fills its own injected fields
 * from it and hands those managers to the FrameApp base through the init overrides. At startup it
 * registers a lifecycle handler, opens a Realm kept until onTerminate, creates the notification
 * channel on API 26 and later, and starts Intercom. It also caches a Single that supplies the
 * CarbonNetworkManager. Each subscription to that Single compares the current session token with
 * the last session saved in Realm and starts a session reload when they differ.
 */
package com.zalviren.carbon.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.core.AppModule;
import com.zalviren.carbon.dagger.core.ContextModule;
import com.zalviren.carbon.dagger.core.DaggerAppComponent;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.widget.AppLifecycleHandler;
import com.google.gson.Gson;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;

import io.reactivex.Single;
import io.realm.Realm;

import javax.inject.Inject;

public class CarbonApp extends FrameApp<CarbonNetworkManager> {
    @Inject protected Gson gson;
    @Inject protected DialogManager dialogManager;
    @Inject protected FrameActivityManager frameActivityManager;
    @Inject protected OpenUriProvider openUriProvider;
    @Inject protected Context context;
    @Inject protected RealmInteractor realmInteractor;

    /**
     * Null until the first getNetworkManager or updateNetworkManager call, and replaced by every
     * later updateNetworkManager.
     */
    private Single<CarbonNetworkManager> networkManagerSingle;
    private AppComponent appComponent;
    private Realm realm;

    /**
     * Casts the instance kept by FrameApp, so a different Application type stored there gives a
     * ClassCastException.
     */
    public static CarbonApp getInstance() {
        return (CarbonApp) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new AppLifecycleHandler());

        realm = Realm.getDefaultInstance();
        setupNotificationChannels();
        IntercomManager.initIntercom(this);
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Fills the @Inject fields above. Before this call they are null, so the init overrides
        // below return whatever the fields hold at the moment they run.
        getAppComponent().inject(this);
    }

    private void setupNotificationChannels() {
        // NotificationChannel exists only from API 26; below that this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            String id = ResourceHelper.getStringById(R.string.default_notification_channel_id);
            String name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("App Notifications");
            channel.enableLights(true);
            channel.setLightColor(getColor(R.color.color_primary));

            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public Single<CarbonNetworkManager> getNetworkManager() {
        // The first call builds a manager with an empty base URL; later calls reuse that Single
        // until updateNetworkManager replaces it.
        return networkManagerSingle == null ?
                createNetworkManager() :
                networkManagerSingle;
    }

    @Override
    public Single<CarbonNetworkManager> updateNetworkManager(String baseUrl) {
        return createNetworkManager(baseUrl);
    }

    private Single<CarbonNetworkManager> createNetworkManager() {
        return createNetworkManager("");
    }

    private Single<CarbonNetworkManager> createNetworkManager(String baseUrl) {
        // Single.just takes an already built value, so the Builder runs once per call, not once
        // per subscription; only the flatMap runs per subscription. The flatMap reads the
        // appComponent field directly, so getAppComponent must have built the component first.
        networkManagerSingle = Single.just(new CarbonNetworkManager
                .Builder(context)
                .gson(gson)
                .baseUrl(baseUrl)
                .build())
                .flatMap(networkManager -> {

                    SessionManager sessionManager = appComponent.sessionManager();

                    if (sessionManager != null) {
                        String newToken = sessionManager.getToken();

                        if (TextUtilsFrame.isNotEmpty(newToken)) {
                            // A separate default Realm closed by try-with-resources, so the
                            // long-lived realm field stays open.
                            try (Realm realm = Realm.getDefaultInstance()) {

                                SessionManager savedSession =
                                        RealmInteractorImpl.getLastObject(realm, SessionManager.class);

                                if (savedSession != null) {
                                    SessionManager sessionClone =
                                            RealmInteractorImpl.copyObjectProperties(realm, savedSession);

                                    // Reload the session only when the stored token differs from the current one
                                    if (sessionClone != null) {
                                        // The token is read from the managed savedSession while
                                        // this Realm is still open; the clone is only checked for
                                        // null. Example: current "a1" against saved "b2" reloads,
                                        // and a saved null token also reloads, since
                                        // "a1".equals(null) is false.
                                        String savedToken = savedSession.getToken();

                                        if (!newToken.equals(savedToken)) {
                                            // Subscribed here and not waited on: the network
                                            // manager is emitted whether or not the reload has
                                            // finished.
                                            sessionManager.loadSession().subscribeWith(new FrameCompletableObserver());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return Single.just(networkManager);
                })
                .doOnError(e -> Logger.e(TAG, "createNetworkManager: baseUrl: " + baseUrl, e));
        return networkManagerSingle;
    }

    public AppComponent getAppComponent() {
        // Built on the first call and reused after that; ContextModule gets this Application as
        // its Context.
        if (appComponent == null)
            appComponent = DaggerAppComponent
                    .builder()
                    .appModule(new AppModule())
                    .contextModule(new ContextModule(this))
                    .build();

        return appComponent;
    }

    @Override
    protected FrameActivityManager initActivityManager() {
        return frameActivityManager;
    }

    @Override
    protected DialogManager initDialogManager() {
        return dialogManager;
    }

    @Override
    protected OpenUriProvider initInAppBrowserProvider() {
        return openUriProvider;
    }

    public Realm getRealm() {
        return realm;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        RealmInteractorImpl.closeRealmInstance(realm);
    }
}
