/*
 * Supplies BannerPresenter instances to the injection graph by delegating to the single
 * EventLandingModule the factory holds for its whole life. Callers build the factory with create()
 * and then call get() once per request. The static proxy method calls the module directly, with no
 * factory involved.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link EventLandingModule#provideBannerPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class EventLandingModule_ProvideBannerPresenterFactory
        implements Factory<BannerPresenter> {
    private final EventLandingModule module;

    public EventLandingModule_ProvideBannerPresenterFactory(EventLandingModule module) {
        this.module = module;
    }

    @Override
    public BannerPresenter get() {
        // A null from the module fails here as a NullPointerException with the message below, so
        // it never reaches an injected field.
        return Preconditions.checkNotNull(
                module.provideBannerPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BannerPresenter> create(EventLandingModule module) {
        return new EventLandingModule_ProvideBannerPresenterFactory(module);
    }

    public static BannerPresenter proxyProvideBannerPresenter(EventLandingModule instance) {
        return instance.provideBannerPresenter();
    }
}
