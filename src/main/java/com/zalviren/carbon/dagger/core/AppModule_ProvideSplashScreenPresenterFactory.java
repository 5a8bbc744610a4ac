/*
 * Creates a SplashActivityPresenter from a SessionManager, a UserInteractor, an EventInteractor
 * and a ConnectionInteractor. Each get() resolves the four providers, passes the results to
 * AppModule.provideSplashScreenPresenter and throws a NullPointerException if the module returns
 * null. The UserInteractor and EventInteractor types are also built by factories in this package
 * that themselves take a SessionManager. A single get() here can therefore depend on that type
 * along more than one path.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AppModule#provideSplashScreenPresenter}. Unscoped: each get() calls the module
 * again, so every request gets a new instance.
 */
public final class AppModule_ProvideSplashScreenPresenterFactory
        implements Factory<SplashActivityPresenter> {
    private final AppModule module;

    /**
     * Used directly here, while the user and event interactors may carry their own SessionManager.
     * Only the providers passed in decide whether these are one object.
     */
    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Stores the module and providers without calling them. Nothing is resolved until get(), so
     * building this factory cannot fail for want of a dependency instance.
     */
    public AppModule_ProvideSplashScreenPresenterFactory(
            AppModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public SplashActivityPresenter get() {
        // Arguments are evaluated left to right, so session, user, event and connection are
        // fetched in that order. An exception from any provider leaves the later ones unqueried
        // and the module uncalled.
        return Preconditions.checkNotNull(
                module.provideSplashScreenPresenter(
                        sessionManagerProvider.get(),
                        userInteractorProvider.get(),
                        eventInteractorProvider.get(),
                        connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SplashActivityPresenter> create(
            AppModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new AppModule_ProvideSplashScreenPresenterFactory(
                module,
                sessionManagerProvider,
                userInteractorProvider,
                eventInteractorProvider,
                connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static SplashActivityPresenter proxyProvideSplashScreenPresenter(
            AppModule instance,
            SessionManager sessionManager,
            UserInteractor userInteractor,
            EventInteractor eventInteractor,
            ConnectionInteractor connectionInteractor) {
        return instance.provideSplashScreenPresenter(
                sessionManager, userInteractor, eventInteractor, connectionInteractor);
    }
}
