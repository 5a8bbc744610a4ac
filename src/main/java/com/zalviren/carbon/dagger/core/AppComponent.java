/*
 * Root application-scoped Dagger graph assembled from AppModule and ContextModule. It injects the
 * application class and the intro and splash activities, and its provision methods expose the
 * shared singletons to graphs that depend on it.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.view.intro.IntroActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.gson.Gson;
import com.layer.sdk.LayerClient;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Component;

import io.reactivex.Single;

/**
 * ApplicationScope here matches the scoped provider methods in AppModule, so each of those objects
 * is created once per AppComponent instance.
 */
@ApplicationScope
@Component(modules = {
        AppModule.class,
        ContextModule.class,
})
public interface AppComponent {

    // Expose app-like singleton object
    CarbonApp carbonApp();

    Context context();

    // Injects
    void inject(CarbonApp carbonApp);

    void inject(IntroActivity introActivity);

    void inject(SplashScreenActivity splashScreenActivity);

    // Provision methods
    SessionManager sessionManager();

    RealmInteractor realmInteractor();

    DialogManager dialogManager();

    LayerClient layerClient();

    FrameActivityManager frameActivityManager();

    // The network manager is handed out as a Single, so consumers receive it when it is emitted
    // instead of needing it while the graph is built.
    Single<CarbonNetworkManager> carbonNetworkManagerSingle();

    LayerInteractor layerInteractor();

    Gson gson();

    LinkedInAuthInteractor linkedInAuthInteractor();

    OpenUriProvider inAppBrowserProvider();
}
