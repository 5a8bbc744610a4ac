/*
 * Binds the three agenda presenters, a toolbar presenter and two list presenters, each created
 * with new. Their event, session and meeting interactors must be bound elsewhere in the graph
 * above AgendaSubComponent. The module has no fields, so every provide method depends only on its
 * arguments.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the presenters for the screens that AgendaSubComponent injects. None of these bindings
 * is scoped, so every injection gets a new presenter.
 */
@Module
public class AgendaModule {
    public AgendaModule() {
    }

    /**
     * Needs only the event interactor; the returned presenter is new on each call.
     */
    @Provides
    AgendaToolbarPresenter provideAgendaToolbarPresenter(final EventInteractor eventInteractor) {
        return new AgendaToolbarPresenterImpl(eventInteractor);
    }

    /**
     * Takes event and session interactors, while MyAgendaListPresenter below additionally needs a
     * MeetingInteractor.
     */
    @Provides
    AgendaListPresenter provideAgendaListPresenter(final EventInteractor eventInteractor,
                                                   final SessionInteractor sessionInteractor) {
        return new AgendaListPresenterImpl(eventInteractor, sessionInteractor);
    }

    /**
     * Passes the interactors on in the order event, session, meeting; no scope annotation is
     * present, so each call returns a distinct presenter.
     */
    @Provides
    MyAgendaListPresenter provideMyAgendaListPresenter(final EventInteractor eventInteractor,
                                                       final SessionInteractor sessionInteractor,
                                                       final MeetingInteractor meetingInteractor) {
        return new MyAgendaListPresenterImpl(eventInteractor, sessionInteractor, meetingInteractor);
    }
}
