/*
 * Builds the application's object graph. The Builder collects a required ContextModule and an
 * optional AppModule, and the private constructor passes it to initialize. initialize creates one
 * Provider per dependency from the modules' factories and chains them, so each provider is handed
 * the providers of what it depends on. Most providers are wrapped with DoubleCheck, so the first
 * get() creates the instance and every later get() returns that same one. The two presenter
 * providers are not wrapped and give a fresh instance per request. The inject methods fill fields
 * of CarbonApp, SplashScreenActivity and IntroActivity through member injectors, while the
 * accessor methods expose the shared instances.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.core.CarbonApp_MembersInjector;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.intro.IntroActivity;
import com.zalviren.carbon.view.intro.IntroActivity_MembersInjector;
import com.zalviren.carbon.view.intro.IntroPresenter;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity_MembersInjector;
import com.google.gson.Gson;
import com.layer.sdk.LayerClient;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each Provider field is assigned once in initialize and then only read by the inject and
   * accessor methods; the order of assignment in initialize matters, not the order of declaration
   * here.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<RealmInteractor> provideRealmInteractorProvider;

  private Provider<FrameActivityManager> provideActivityManagerProvider;

  private Provider<DialogManager> provideDialogManagerProvider;

  private Provider<OpenUriProvider> provideInAppBrowserProvider;

  private MembersInjector<CarbonApp> carbonAppMembersInjector;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<CarbonApp> provideCarbonAppProvider;

  private Provider<Single<CarbonNetworkManager>> provideNetworkManagerProvider;

  private Provider<UserInteractor> provideUserInteractorProvider;

  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  private Provider<EventInteractor> provideEventInteractorProvider;

  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() builds a new SplashActivityPresenter.
   */
  private Provider<SplashActivityPresenter> provideSplashScreenPresenterProvider;

  private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;

  private Provider<LayerClient> provideLayerClientProvider;

  private Provider<LayerInteractor> provideLayerInteractorProvider;

  private Provider<IntroPresenter> provideIntroPresenterProvider;

  private MembersInjector<IntroActivity> introActivityMembersInjector;

  /**
   * Read only by linkedInAuthInteractor(); no member injector depends on it.
   */
  private Provider<LinkedInAuthInteractor> provideLinkedInAuthInteractorProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked contextModule
   * and supplied a default appModule.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives the Provider fields it depends on as they stand at that
   * moment, so a provider must be assigned before any line that passes it. Moving
   * provideRealmInteractorProvider below provideSessionManagerProvider, for example, would pass
   * null in its place. DoubleCheck.provider turns a factory into a lazily created single instance
   * for this component.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        DoubleCheck.provider(
            ContextModule_ProvideContextFactory.create(builder.contextModule));
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    this.provideRealmInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideRealmInteractorFactory.create(
                builder.appModule, provideContextProvider));
    this.provideActivityManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideActivityManagerFactory.create(builder.appModule));
    this.provideDialogManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDialogManagerFactory.create(
                builder.appModule, provideActivityManagerProvider));
    this.provideInAppBrowserProvider =
        DoubleCheck.provider(
            AppModule_ProvideInAppBrowserFactory.create(
                builder.appModule, provideContextProvider));
    // All six providers captured here are DoubleCheck-wrapped, so CarbonApp receives the same
    // Context, Gson, Realm interactor and managers that the accessors below return.
    this.carbonAppMembersInjector =
        CarbonApp_MembersInjector.create(
            provideContextProvider,
            provideGsonProvider,
            provideRealmInteractorProvider,
            provideActivityManagerProvider,
            provideDialogManagerProvider,
            provideInAppBrowserProvider);
    this.provideSessionManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideSessionManagerFactory.create(
                builder.appModule, provideRealmInteractorProvider));
    // CarbonApp has its own provider built from contextModule, separate from
    // provideContextProvider; it feeds the network manager and the Layer client.
    this.provideCarbonAppProvider =
        DoubleCheck.provider(
            ContextModule_ProvideCarbonAppFactory.create(builder.contextModule));
    // The network manager is exposed as a Single, and DoubleCheck caches that Single object
    // itself, so every caller gets the same Single instance.
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideNetworkManagerFactory.create(
                builder.appModule, provideCarbonAppProvider));
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserInteractorFactory.create(
                builder.appModule,
                provideSessionManagerProvider,
                provideRealmInteractorProvider,
                provideNetworkManagerProvider));
    this.provideRealTimeManagerProvider =
        DoubleCheck.provider(AppModule_ProvideRealTimeManagerFactory.create(builder.appModule));
    this.provideEventInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideEventInteractorFactory.create(
                builder.appModule,
                provideSessionManagerProvider,
                provideRealmInteractorProvider,
                provideNetworkManagerProvider,
                provideRealTimeManagerProvider));
    this.provideConnectionInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideConnectionInteractorFactory.create(
                builder.appModule, provideNetworkManagerProvider, provideRealTimeManagerProvider));
    // No DoubleCheck here: each SplashScreenActivity injection gets a new presenter, while the
    // session manager and the three interactors it is built from stay shared.
    this.provideSplashScreenPresenterProvider =
        AppModule_ProvideSplashScreenPresenterFactory.create(
            builder.appModule,
            provideSessionManagerProvider,
            provideUserInteractorProvider,
            provideEventInteractorProvider,
            provideConnectionInteractorProvider);
    this.splashScreenActivityMembersInjector =
        SplashScreenActivity_MembersInjector.create(provideSplashScreenPresenterProvider);
    this.provideLayerClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideLayerClientFactory.create(builder.appModule, provideCarbonAppProvider));
    this.provideLayerInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideLayerInteractorFactory.create(
                builder.appModule, provideNetworkManagerProvider, provideLayerClientProvider));
    // Also unwrapped, so each IntroActivity gets its own IntroPresenter; the LayerInteractor
    // behind it is shared and itself needs the network manager and Layer client.
    this.provideIntroPresenterProvider =
        AppModule_ProvideIntroPresenterFactory.create(
            builder.appModule, provideLayerInteractorProvider);
    // IntroActivity receives the same OpenUriProvider instance as CarbonApp, plus a fresh
    // presenter.
    this.introActivityMembersInjector =
        IntroActivity_MembersInjector.create(
            provideInAppBrowserProvider, provideIntroPresenterProvider);
    this.provideLinkedInAuthInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvideLinkedInAuthInteractorFactory.create(builder.appModule));
  }
  /**
   * Sets CarbonApp's injectable members from shared providers only, so injecting the same object
   * twice assigns the same instances again.
   */
  @Override
  public void inject(CarbonApp carbonApp) {
    carbonAppMembersInjector.injectMembers(carbonApp);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    splashScreenActivityMembersInjector.injectMembers(splashScreenActivity);
  }

  @Override
  public void inject(IntroActivity introActivity) {
    introActivityMembersInjector.injectMembers(introActivity);
  }

  /**
   * Every accessor reads a DoubleCheck-wrapped provider, so repeated calls return one instance per
   * component; the first call creates that object and anything it depends on that does not yet
   * exist.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public CarbonApp carbonApp() {
    return provideCarbonAppProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public RealmInteractor realmInteractor() {
    return provideRealmInteractorProvider.get();
  }

  @Override
  public FrameActivityManager frameActivityManager() {
    return provideActivityManagerProvider.get();
  }

  @Override
  public DialogManager dialogManager() {
    return provideDialogManagerProvider.get();
  }

  @Override
  public OpenUriProvider inAppBrowserProvider() {
    return provideInAppBrowserProvider.get();
  }

  @Override
  public SessionManager sessionManager() {
    return provideSessionManagerProvider.get();
  }

  @Override
  public Single<CarbonNetworkManager> carbonNetworkManagerSingle() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public LayerClient layerClient() {
    return provideLayerClientProvider.get();
  }

  @Override
  public LayerInteractor layerInteractor() {
    return provideLayerInteractorProvider.get();
  }

  @Override
  public LinkedInAuthInteractor linkedInAuthInteractor() {
    return provideLinkedInAuthInteractorProvider.get();
  }

  /**
   * Collects the two modules before build(); each setter returns the Builder for chaining, and
   * calling it again replaces the module.
   */
  public static final class Builder {
    private AppModule appModule;

    private ContextModule contextModule;

    private Builder() {
    }

    /**
     * Each call makes a new DaggerAppComponent with its own providers, so two build() calls yield
     * two independent graphs with separate single instances.
     */
    public AppComponent build() {
      // The Context and CarbonApp providers are built from contextModule, so it has no default;
      // missing it fails here with IllegalStateException rather than later inside a provider.
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      // AppModule may be omitted and a no-argument instance is used instead; this is stored in the
      // builder, so a later build() reuses that same default module.
      if (appModule == null) {
       this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module is
      // rejected at this call rather than replaced by the default in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
