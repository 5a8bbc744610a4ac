/*
 * Supplies WallPostDetailPresenter instances by drawing event, wall and connection interactors
 * from three stored providers and handing them to
 * WallPostDetailModule.provideWallPostDetailPresenter. The component builds one factory via
 * create() and calls get() per injection, so each call resolves the three interactors again. The
 * static proxy takes the three interactors directly and skips both the providers and the null
 * check. The argument order matches the module method's declaration.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link WallPostDetailModule#provideWallPostDetailPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class WallPostDetailModule_ProvideWallPostDetailPresenterFactory
        implements Factory<WallPostDetailPresenter> {
    private final WallPostDetailModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<WallInteractor> wallInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Stores the module and three providers without calling them; no dependency is resolved until
     * get().
     */
    public WallPostDetailModule_ProvideWallPostDetailPresenterFactory(
            WallPostDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public WallPostDetailPresenter get() {
        // Java evaluates the arguments left to right: the event provider, then the wall provider,
        // then the connection provider, and only then the module call. If the module returns null,
        // checkNotNull throws a NullPointerException with the message below instead of handing
        // null to the injection site.
        return Preconditions.checkNotNull(
                module.provideWallPostDetailPresenter(
                        eventInteractorProvider.get(),
                        wallInteractorProvider.get(),
                        connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallPostDetailPresenter> create(
            WallPostDetailModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // Passes the providers in the same order the constructor declares them.
        return new WallPostDetailModule_ProvideWallPostDetailPresenterFactory(
                module,
                eventInteractorProvider,
                wallInteractorProvider,
                connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static WallPostDetailPresenter proxyProvideWallPostDetailPresenter(
            WallPostDetailModule instance,
            EventInteractor eventInteractor,
            WallInteractor wallInteractor,
            ConnectionInteractor connectionInteractor) {
        // Forwards the interactors as given; a null from the module reaches the caller unchanged.
        return instance.provideWallPostDetailPresenter(
                eventInteractor, wallInteractor, connectionInteractor);
    }
}
