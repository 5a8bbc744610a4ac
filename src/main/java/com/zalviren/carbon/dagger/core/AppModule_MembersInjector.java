/*
 * Dagger members injector for AppModule. Twelve of AppModule's provider methods are also annotated
 * @Inject, so Dagger treats them as injection methods and this class calls them. It stores one
 * Provider per distinct parameter type. injectMembers invokes each method in declaration order,
 * fetching arguments from those providers and discarding what the methods return. The static
 * inject helpers do the same for one method at a time.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.layer.sdk.LayerClient;

import dagger.MembersInjector;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_MembersInjector implements MembersInjector<AppModule> {
  /**
   * Seven providers are enough for twelve methods because parameters of the same type, such as the
   * network manager Single, share one provider.
   */
  private final Provider<Context> appContextProvider;
  private final Provider<RealmInteractor> realmInteractorProvider;
  private final Provider<CarbonApp> carbonAppProvider;
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;
  private final Provider<LayerClient> layerClientProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<RealTimeManager> realTimeManagerProvider;

  public AppModule_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<CarbonApp> carbonAppProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<LayerClient> layerClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.carbonAppProvider = carbonAppProvider;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.layerClientProvider = layerClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor; the providers are only stored, and none is
   * queried until injection runs.
   */
  public static MembersInjector<AppModule> create(
      Provider<Context> appContextProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<CarbonApp> carbonAppProvider,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<LayerClient> layerClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new AppModule_MembersInjector(
        appContextProvider,
        realmInteractorProvider,
        carbonAppProvider,
        carbonNetworkManagerSingleProvider,
        layerClientProvider,
        sessionManagerProvider,
        realTimeManagerProvider);
  }

  @Override
  public void injectMembers(AppModule instance) {
    // A null module is rejected with NullPointerException before any provider is queried, so no
    // method runs partially.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Return values are ignored. Calling the module methods directly bypasses the component's
    // scoping, so each call builds a new object.
    instance.provideGson();
    instance.provideRealmInteractor(appContextProvider.get());
    instance.provideRealTimeManager();
    instance.provideActivityManager();
    // This call reopens the default Realm and reads the stored session again, producing a
    // SessionManager separate from any the component holds.
    instance.provideSessionManager(realmInteractorProvider.get());
    instance.provideNetworkManager(carbonAppProvider.get());
    // Runs provideLayerClient again, which calls LayerClient.applicationCreated and
    // LayerClient.newInstance once more for the same application.
    instance.provideLayerClient(carbonAppProvider.get());
    // Each get() is made at call time, so the providers' own caching decides whether these
    // arguments are shared with other calls.
    instance.provideLayerInteractor(carbonNetworkManagerSingleProvider.get(), layerClientProvider.get());
    instance.provideLinkedInAuthInteractor();
    // carbonNetworkManagerSingleProvider and realmInteractorProvider are queried again for every
    // method that needs them rather than once up front.
    instance.provideUserInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get());
    instance.provideEventInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
    instance.provideConnectionInteractor(carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
  }

  /**
   * Each static helper calls one provider method with arguments from the given providers, matching
   * one line of injectMembers.
   */
  public static void injectProvideGson(AppModule instance) {
    instance.provideGson();
  }

  public static void injectProvideRealmInteractor(AppModule instance, Provider<Context> appContextProvider) {
    instance.provideRealmInteractor(appContextProvider.get());
  }

  public static void injectProvideRealTimeManager(AppModule instance) {
    instance.provideRealTimeManager();
  }

  public static void injectProvideActivityManager(AppModule instance) {
    instance.provideActivityManager();
  }

  public static void injectProvideSessionManager(AppModule instance, Provider<RealmInteractor> realmInteractorProvider) {
    instance.provideSessionManager(realmInteractorProvider.get());
  }

  public static void injectProvideNetworkManager(AppModule instance, Provider<CarbonApp> carbonAppProvider) {
    instance.provideNetworkManager(carbonAppProvider.get());
  }

  public static void injectProvideLayerClient(AppModule instance, Provider<CarbonApp> carbonAppProvider) {
    instance.provideLayerClient(carbonAppProvider.get());
  }

  public static void injectProvideLayerInteractor(AppModule instance, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<LayerClient> layerClientProvider) {
    instance.provideLayerInteractor(carbonNetworkManagerSingleProvider.get(), layerClientProvider.get());
  }

  public static void injectProvideLinkedInAuthInteractor(AppModule instance) {
    instance.provideLinkedInAuthInteractor();
  }

  public static void injectProvideUserInteractor(AppModule instance, Provider<SessionManager> sessionManagerProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider) {
    instance.provideUserInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get());
  }

  public static void injectProvideEventInteractor(AppModule instance, Provider<SessionManager> sessionManagerProvider, Provider<RealmInteractor> realmInteractorProvider, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideEventInteractor(sessionManagerProvider.get(), realmInteractorProvider.get(), carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
  }

  /**
   * This helper matches the final call of injectMembers, passing the network Single and the
   * real-time manager.
   */
  public static void injectProvideConnectionInteractor(AppModule instance, Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider, Provider<RealTimeManager> realTimeManagerProvider) {
    instance.provideConnectionInteractor(carbonNetworkManagerSingleProvider.get(), realTimeManagerProvider.get());
  }
}
