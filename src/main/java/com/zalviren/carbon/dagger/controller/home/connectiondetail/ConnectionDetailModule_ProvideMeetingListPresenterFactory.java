/*
 * Wraps ConnectionDetailModule's provideMeetingListPresenter as a Dagger Factory; the factory
 * keeps the module it was created with, so every presenter it supplies comes from that module's
 * method.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for {@link ConnectionDetailModule#provideMeetingListPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class ConnectionDetailModule_ProvideMeetingListPresenterFactory
        implements Factory<MeetingListPresenter> {
    private final ConnectionDetailModule module;

    public ConnectionDetailModule_ProvideMeetingListPresenterFactory(
            ConnectionDetailModule module) {
        this.module = module;
    }

    @Override
    public MeetingListPresenter get() {
        // checkNotNull throws a NullPointerException with this message if the presenter is null; a
        // non-null presenter is returned unchanged.
        return Preconditions.checkNotNull(
                module.provideMeetingListPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MeetingListPresenter> create(ConnectionDetailModule module) {
        return new ConnectionDetailModule_ProvideMeetingListPresenterFactory(module);
    }

    public static MeetingListPresenter proxyProvideMeetingListPresenter(
            ConnectionDetailModule instance) {
        // Calls the module directly and skips the null check that get() applies.
        return instance.provideMeetingListPresenter();
    }
}
