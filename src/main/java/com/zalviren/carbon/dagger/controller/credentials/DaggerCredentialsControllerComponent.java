/*
 * Dagger component for the credentials screens, built from an AppComponent and a
 * CredentialsControllerModule. initialize wires its providers once. App-wide objects are fetched
 * from the AppComponent on each get, the RealTimeManager and UserInteractor are cached per
 * component, and presenters are made fresh on each request. Each inject method hands its screen to
 * a members injector, which fills in the presenter and, for login and sign-up, the in-app browser
 * provider.
 */
package com.zalviren.carbon.dagger.controller.credentials;

import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.bio.BioActivity;
import com.zalviren.carbon.view.bio.BioActivityPresenter;
import com.zalviren.carbon.view.bio.BioActivity_MembersInjector;
import com.zalviren.carbon.view.credentials.login.LoginActivity;
import com.zalviren.carbon.view.credentials.login.LoginActivity_MembersInjector;
import com.zalviren.carbon.view.credentials.login.LoginPresenter;
import com.zalviren.carbon.view.credentials.password.PasswordFragment;
import com.zalviren.carbon.view.credentials.password.PasswordFragmentPresenter;
import com.zalviren.carbon.view.credentials.password.PasswordFragment_MembersInjector;
import com.zalviren.carbon.view.credentials.signup.SignUpActivity;
import com.zalviren.carbon.view.credentials.signup.SignUpActivity_MembersInjector;
import com.zalviren.carbon.view.credentials.signup.SignUpPresenter;
import com.zalviren.carbon.view.info.InfoActivity;
import com.zalviren.carbon.view.info.InfoActivityPresenter;
import com.zalviren.carbon.view.info.InfoActivity_MembersInjector;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class DaggerCredentialsControllerComponent implements CredentialsControllerComponent {
  /**
   * Provider fields are assigned only in initialize and are not changed afterwards.
   */
  private Provider<OpenUriProvider> inAppBrowserProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<RealmInteractor> realmInteractorProvider;

  private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  private Provider<UserInteractor> provideUserInteractorProvider;

  private Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

  private Provider<LoginPresenter> provideLoginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<PasswordFragmentPresenter> providePasswordFragmentPresenterProvider;

  private MembersInjector<PasswordFragment> passwordFragmentMembersInjector;

  private Provider<SignUpPresenter> provideSignUpPresenterProvider;

  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private Provider<InfoActivityPresenter> provideInfoPresenterProvider;

  private MembersInjector<InfoActivity> infoActivityMembersInjector;

  private Provider<BioActivityPresenter> provideBioPresenterProvider;

  private MembersInjector<BioActivity> bioActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which ensures the AppComponent is set and
   * supplies a default module.
   */
  private DaggerCredentialsControllerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Copies builder.appComponent into a final field once. Every get then calls the AppComponent
    // again and turns a null return into a NullPointerException carrying the given message.
    this.inAppBrowserProvider =
        new Factory<OpenUriProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OpenUriProvider get() {
            return Preconditions.checkNotNull(
                appComponent.inAppBrowserProvider(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The session manager goes into the UserInteractor and into every presenter except the
    // password one.
    this.sessionManagerProvider =
        new Factory<SessionManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SessionManager get() {
            return Preconditions.checkNotNull(
                appComponent.sessionManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.realmInteractorProvider =
        new Factory<RealmInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.realmInteractor(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // No caching here: each get asks the AppComponent for its Single again.
    this.carbonNetworkManagerSingleProvider =
        new Factory<Single<CarbonNetworkManager>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Single<CarbonNetworkManager> get() {
            return Preconditions.checkNotNull(
                appComponent.carbonNetworkManagerSingle(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck memoizes the factory, so one RealTimeManager serves the whole component and
    // every later get returns it.
    this.provideRealTimeManagerProvider =
        DoubleCheck.provider(
            CredentialsControllerModule_ProvideRealTimeManagerFactory.create(
                builder.credentialsControllerModule));

    // Also memoized, so every presenter this component creates shares one UserInteractor. It is
    // built from the four providers above, which must already be assigned.
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            CredentialsControllerModule_ProvideUserInteractorFactory.create(
                builder.credentialsControllerModule,
                sessionManagerProvider,
                realmInteractorProvider,
                carbonNetworkManagerSingleProvider,
                provideRealTimeManagerProvider));

    // Fetched from the AppComponent like the others and shared by the login, sign-up and info
    // presenters.
    this.linkedInAuthInteractorProvider =
        new Factory<LinkedInAuthInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LinkedInAuthInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.linkedInAuthInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Presenter providers are not wrapped, so each injection gets a new presenter built around the
    // shared UserInteractor.
    this.provideLoginPresenterProvider =
        CredentialsControllerModule_ProvideLoginPresenterFactory.create(
            builder.credentialsControllerModule,
            sessionManagerProvider,
            provideUserInteractorProvider,
            linkedInAuthInteractorProvider);

    // Login and sign-up injectors receive the browser provider and their presenter; the info, bio
    // and password injectors receive only a presenter.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(inAppBrowserProvider, provideLoginPresenterProvider);

    // The password presenter depends only on the shared UserInteractor.
    this.providePasswordFragmentPresenterProvider =
        CredentialsControllerModule_ProvidePasswordFragmentPresenterFactory.create(
            builder.credentialsControllerModule, provideUserInteractorProvider);

    this.passwordFragmentMembersInjector =
        PasswordFragment_MembersInjector.create(providePasswordFragmentPresenterProvider);

    this.provideSignUpPresenterProvider =
        CredentialsControllerModule_ProvideSignUpPresenterFactory.create(
            builder.credentialsControllerModule,
            sessionManagerProvider,
            provideUserInteractorProvider,
            linkedInAuthInteractorProvider);

    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(inAppBrowserProvider, provideSignUpPresenterProvider);

    this.provideInfoPresenterProvider =
        CredentialsControllerModule_ProvideInfoPresenterFactory.create(
            builder.credentialsControllerModule,
            sessionManagerProvider,
            provideUserInteractorProvider,
            linkedInAuthInteractorProvider);

    this.infoActivityMembersInjector =
        InfoActivity_MembersInjector.create(provideInfoPresenterProvider);

    this.provideBioPresenterProvider =
        CredentialsControllerModule_ProvideBioPresenterFactory.create(
            builder.credentialsControllerModule,
            sessionManagerProvider,
            provideUserInteractorProvider);

    this.bioActivityMembersInjector = BioActivity_MembersInjector.create(provideBioPresenterProvider);
  }

  /**
   * Each inject delegates to the matching members injector; the five overloads differ only in the
   * screen type.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PasswordFragment fragment) {
    passwordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SignUpActivity activity) {
    signUpActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InfoActivity activity) {
    infoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BioActivity activity) {
    bioActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs before build; only the AppComponent is mandatory.
   */
  public static final class Builder {
    private CredentialsControllerModule credentialsControllerModule;

    private AppComponent appComponent;

    private Builder() {}

    public CredentialsControllerComponent build() {
      // A missing module is replaced by a new default instance, which works because the module
      // takes no constructor arguments.
      if (credentialsControllerModule == null) {
        this.credentialsControllerModule = new CredentialsControllerModule();
      }
      // Without an AppComponent no app-wide dependency can be supplied, so build fails with an
      // IllegalStateException naming AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCredentialsControllerComponent(this);
    }

    public Builder credentialsControllerModule(
        CredentialsControllerModule credentialsControllerModule) {
      // Setters reject null at once, so a null argument fails here instead of at build.
      this.credentialsControllerModule = Preconditions.checkNotNull(credentialsControllerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
