/*
 * Adapts ConnectionDetailModule.provideMeetingDetailPresenter to the Factory interface. It holds
 * the module and a MeetingInteractor provider, and each get() resolves an interactor and hands it
 * to the module. create builds the factory for the component, and the proxy method calls the
 * module directly with an interactor the caller supplies.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link ConnectionDetailModule#provideMeetingDetailPresenter}. Unscoped: each get()
 * calls the module again, so every request gets a new instance.
 */
public final class ConnectionDetailModule_ProvideMeetingDetailPresenterFactory
        implements Factory<MeetingDetailPresenter> {
    private final ConnectionDetailModule module;

    /**
     * This provider is called once per get(), not at construction, so its binding decides whether
     * presenters share an interactor.
     */
    private final Provider<MeetingInteractor> meetingInteractorProvider;

    public ConnectionDetailModule_ProvideMeetingDetailPresenterFactory(
            ConnectionDetailModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
        this.module = module;
        this.meetingInteractorProvider = meetingInteractorProvider;
    }

    @Override
    public MeetingDetailPresenter get() {
        // checkNotNull turns a null returned by the module into a NullPointerException carrying
        // the message below.
        return Preconditions.checkNotNull(
                module.provideMeetingDetailPresenter(meetingInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MeetingDetailPresenter> create(
            ConnectionDetailModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
        return new ConnectionDetailModule_ProvideMeetingDetailPresenterFactory(
                module, meetingInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static MeetingDetailPresenter proxyProvideMeetingDetailPresenter(
            ConnectionDetailModule instance, MeetingInteractor meetingInteractor) {
        // With no null check, a null argument or result passes straight through.
        return instance.provideMeetingDetailPresenter(meetingInteractor);
    }
}
