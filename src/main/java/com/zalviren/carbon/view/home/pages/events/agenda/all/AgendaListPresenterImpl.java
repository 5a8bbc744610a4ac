/*
 * Loads the "all sessions" tab. After the base logs the request, the component's sessions are
 * copied and interleaved with start-time headers by SessionHelper on a new thread. They are then
 * delivered on the main thread to SessionDisposableObserver, which passes them to the view.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Lists every session of the agenda component under start-time headers. Join changes reach the
 * rows through the session update events handled by the base presenter.
 */
public class AgendaListPresenterImpl extends BaseAgendaListPresenterImpl<AgendaListView>
        implements AgendaListPresenter {

    public AgendaListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        super(eventInteractor, sessionInteractor);
    }

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        // The base call only logs, so the subscription below is what fills the list.
        super.executeFetchingSessionList(componentId, timezone);

        // Each call adds another subscription to the presenter's disposables and does not cancel
        // earlier ones.
        addDisposable(prepareSessionList(componentId, timezone).subscribeWith(new SessionDisposableObserver()));
    }

    @Override
    protected Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone) {
        // This tab ignores timezone; the headers come from SessionHelper alone, and subscribeOn
        // keeps the copy and grouping off the main thread.
        return eventInteractor.getComponentSessionsCopy(componentId)
                .flatMap(SessionHelper::getSessionListAsStarterHeader)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
