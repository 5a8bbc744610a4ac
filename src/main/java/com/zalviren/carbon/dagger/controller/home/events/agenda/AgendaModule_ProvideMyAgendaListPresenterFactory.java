/*
 * Wraps AgendaModule.provideMyAgendaListPresenter as a Factory holding the module and three
 * providers, for the event, session and meeting interactors. Each get() asks the three providers
 * in that order, passes the values to the module and rejects a null presenter. Because the module
 * calls new, repeated get() calls produce separate presenters. create builds the same object
 * statically, and the proxy calls the module with interactors already obtained.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for {@link AgendaModule#provideMyAgendaListPresenter}. Unscoped: each get() calls the
 * module again, so every request gets a new instance.
 */
public final class AgendaModule_ProvideMyAgendaListPresenterFactory
        implements Factory<MyAgendaListPresenter> {
    /**
     * Kept only as the receiver of provideMyAgendaListPresenter, which is an instance method.
     */
    private final AgendaModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    /**
     * The dependency that sets this presenter apart from AgendaListPresenter, whose factory has no
     * meeting provider.
     */
    private final Provider<MeetingInteractor> meetingInteractorProvider;

    public AgendaModule_ProvideMyAgendaListPresenterFactory(
            AgendaModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<MeetingInteractor> meetingInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
        this.meetingInteractorProvider = meetingInteractorProvider;
    }

    /**
     * If the module returns null, checkNotNull throws NullPointerException with the message below;
     * otherwise the presenter is returned unchanged.
     */
    @Override
    public MyAgendaListPresenter get() {
        return Preconditions.checkNotNull(
                module.provideMyAgendaListPresenter(
                        eventInteractorProvider.get(),
                        sessionInteractorProvider.get(),
                        meetingInteractorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory each time, typed as Factory; nothing is cached here.
     */
    public static Factory<MyAgendaListPresenter> create(
            AgendaModule module,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<MeetingInteractor> meetingInteractorProvider) {
        return new AgendaModule_ProvideMyAgendaListPresenterFactory(
                module,
                eventInteractorProvider,
                sessionInteractorProvider,
                meetingInteractorProvider);
    }

    /**
     * Calls the module directly, with no null check.
     */
    public static MyAgendaListPresenter proxyProvideMyAgendaListPresenter(
            AgendaModule instance,
            EventInteractor eventInteractor,
            SessionInteractor sessionInteractor,
            MeetingInteractor meetingInteractor) {
        return instance.provideMyAgendaListPresenter(
                eventInteractor, sessionInteractor, meetingInteractor);
    }
}
