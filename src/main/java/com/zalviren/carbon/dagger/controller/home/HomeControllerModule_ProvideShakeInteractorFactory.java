/*
 * Builds a ShakeInteractor from an EventInteractor and a RealTimeManager through
 * HomeControllerModule.provideShakeInteractor. The EventInteractor is the type produced by the
 * event factory in this package, so resolving it can pull in that interactor's own dependencies.
 * Providers are stored at construction and read only in get(). The proxy method takes resolved
 * values and skips the null check.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link HomeControllerModule#provideShakeInteractor}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class HomeControllerModule_ProvideShakeInteractorFactory
        implements Factory<ShakeInteractor> {
    private final HomeControllerModule module;

    /**
     * Resolved first on each get(); if it throws, the real-time manager is never requested.
     */
    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<RealTimeManager> realTimeManagerProvider;

    public HomeControllerModule_ProvideShakeInteractorFactory(
            HomeControllerModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // No provider is called here; a null provider surfaces as NullPointerException only when
        // get() uses it.
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.realTimeManagerProvider = realTimeManagerProvider;
    }

    @Override
    public ShakeInteractor get() {
        // The event interactor is fetched before the real-time manager because arguments are
        // evaluated left to right. A null from the module becomes a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                module.provideShakeInteractor(
                        eventInteractorProvider.get(), realTimeManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShakeInteractor> create(
            HomeControllerModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<RealTimeManager> realTimeManagerProvider) {
        // Equivalent to the constructor, typed as Factory.
        return new HomeControllerModule_ProvideShakeInteractorFactory(
                module, eventInteractorProvider, realTimeManagerProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static ShakeInteractor proxyProvideShakeInteractor(
            HomeControllerModule instance,
            EventInteractor eventInteractor,
            RealTimeManager realTimeManager) {
        // Hands both values to the module and returns its result, null included.
        return instance.provideShakeInteractor(eventInteractor, realTimeManager);
    }
}
