/*
 * Builds a HomeActivityPresenter from four interactors (layer, event, connection and user) by
 * calling HomeControllerModule.provideHomeActivityPresenter. The event, connection and user
 * interactor types are the ones returned by other factories in this package. The layer interactor
 * has no factory here. The providers are stored when this factory is made and read only when get()
 * runs. The proxy method takes resolved interactors and does no null check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.HomeActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideHomeActivityPresenter}. Unscoped: each get() calls
 * the module again, so every request gets a new instance.
 */
public final class HomeControllerModule_ProvideHomeActivityPresenterFactory
        implements Factory<HomeActivityPresenter> {
    /**
     * Module that actually creates the presenter, used by both get() and the proxy method.
     */
    private final HomeControllerModule module;

    /**
     * Resolved first on every get(), since it is the leftmost argument.
     */
    private final Provider<LayerInteractor> layerInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    /**
     * Resolved last; if an earlier provider throws, this one is never asked.
     */
    private final Provider<UserInteractor> userInteractorProvider;

    public HomeControllerModule_ProvideHomeActivityPresenterFactory(
            HomeControllerModule module,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<UserInteractor> userInteractorProvider) {
        // Stores the providers without calling them, so building this factory creates no
        // interactor. A null provider would throw only once get() reaches it.
        this.module = module;
        this.layerInteractorProvider = layerInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
        this.userInteractorProvider = userInteractorProvider;
    }

    @Override
    public HomeActivityPresenter get() {
        // Each call asks every provider once, in the order layer, event, connection, user, then
        // hands the four values to the module. A null presenter from the module becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideHomeActivityPresenter(
                        layerInteractorProvider.get(),
                        eventInteractorProvider.get(),
                        connectionInteractorProvider.get(),
                        userInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, returned through the Factory interface.
     */
    public static Factory<HomeActivityPresenter> create(
            HomeControllerModule module,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<ConnectionInteractor> connectionInteractorProvider,
            Provider<UserInteractor> userInteractorProvider) {
        return new HomeControllerModule_ProvideHomeActivityPresenterFactory(
                module,
                layerInteractorProvider,
                eventInteractorProvider,
                connectionInteractorProvider,
                userInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static HomeActivityPresenter proxyProvideHomeActivityPresenter(
            HomeControllerModule instance,
            LayerInteractor layerInteractor,
            EventInteractor eventInteractor,
            ConnectionInteractor connectionInteractor,
            UserInteractor userInteractor) {
        // The caller must supply all four interactors itself. A null presenter from the module is
        // returned without complaint.
        return instance.provideHomeActivityPresenter(
                layerInteractor, eventInteractor, connectionInteractor, userInteractor);
    }
}
