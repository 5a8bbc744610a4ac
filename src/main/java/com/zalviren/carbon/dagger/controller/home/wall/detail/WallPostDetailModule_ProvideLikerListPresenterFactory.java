/*
 * Supplies LikerListPresenter instances by drawing a WallInteractor and a ConnectionInteractor
 * from two stored providers and passing them to WallPostDetailModule.provideLikerListPresenter.
 * The component keeps one factory from create() and calls get() for each injection. The static
 * proxy is for callers already holding both interactors; it calls the module without touching the
 * providers or checking for null.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link WallPostDetailModule#provideLikerListPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class WallPostDetailModule_ProvideLikerListPresenterFactory
        implements Factory<LikerListPresenter> {
    private final WallPostDetailModule module;

    private final Provider<WallInteractor> wallInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Stores references only; the providers are first called in get().
     */
    public WallPostDetailModule_ProvideLikerListPresenterFactory(
            WallPostDetailModule module,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public LikerListPresenter get() {
        // Arguments are evaluated left to right, so the wall interactor is fetched before the
        // connection interactor, and both before the module runs. A null result triggers a
        // NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideLikerListPresenter(
                        wallInteractorProvider.get(), connectionInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LikerListPresenter> create(
            WallPostDetailModule module,
            Provider<WallInteractor> wallInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        // Passes the providers in the constructor's order, wall then connection.
        return new WallPostDetailModule_ProvideLikerListPresenterFactory(
                module, wallInteractorProvider, connectionInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static LikerListPresenter proxyProvideLikerListPresenter(
            WallPostDetailModule instance,
            WallInteractor wallInteractor,
            ConnectionInteractor connectionInteractor) {
        // Returns the module's presenter directly, null included.
        return instance.provideLikerListPresenter(wallInteractor, connectionInteractor);
    }
}
