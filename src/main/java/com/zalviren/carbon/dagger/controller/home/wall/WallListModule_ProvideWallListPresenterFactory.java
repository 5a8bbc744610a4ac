/*
 * Supplies WallListPresenter instances by drawing an EventInteractor, a WallInteractor and a
 * ConnectionInteractor from three stored providers and passing them to
 * WallListModule.provideWallListPresenter. The component holds one factory made by create() and
 * calls get() per injection. The static proxy serves callers that already have all three
 * interactors; it skips the providers and the null check. The parameter order here must match the
 * module method; the three types differ, so a mismatch fails to compile.
 */
package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link WallListModule#provideWallListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class WallListModule_ProvideWallListPresenterFactory
        implements Factory<WallListPresenter> {
    private final WallListModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<WallInteractor> wallInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Stores the module and three providers without calling them; nothing is resolved until get().
     */
    public WallListModule_ProvideWallListPresenterFactory(
            WallListModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public WallListPresenter get() {
        // Arguments are evaluated left to right, so the event provider runs first, then the wall
        // provider, then the connection provider, and only then the module. If the module yields
        // null, checkNotNull throws a NullPointerException with the message below rather than
        // returning it.
        return Preconditions.checkNotNull(
                module.provideWallListPresenter(
                        eventInteractorProvider.get(),
                        wallInteractorProvider.get(),
                        connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallListPresenter> create(
            WallListModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // The arguments are passed in the same order the constructor declares them.
        return new WallListModule_ProvideWallListPresenterFactory(
                module,
                eventInteractorProvider,
                wallInteractorProvider,
                connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static WallListPresenter proxyProvideWallListPresenter(
            WallListModule instance,
            EventInteractor eventInteractor,
            WallInteractor wallInteractor,
            ConnectionInteractor connectionInteractor) {
        // No null check: a null from the module reaches the caller unchanged.
        return instance.provideWallListPresenter(
                eventInteractor, wallInteractor, connectionInteractor);
    }
}
