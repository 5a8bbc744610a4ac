package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenterImpl;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * Base of the agenda tab presenters. A tab builds its list in prepareSessionList and subscribes
 * it with SessionDisposableObserver, which fills the view.
 */
public abstract class BaseAgendaListPresenterImpl<BaseAgendaListViewType extends BaseAgendaListView>
        extends BaseSessionListPresenterImpl<BaseAgendaListViewType>
        implements BaseAgendaListPresenter<BaseAgendaListViewType> {

    public BaseAgendaListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        super(eventInteractor, sessionInteractor);
    }

    /**
     * The tab starts its own load after this call.
     */
    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        Logger.d(TAG, "executeFetchingSessionList() called with: componentId = [" + componentId + "], timezone = [" + timezone + "]");
    }

    /**
     * The tab's sessions with a header row before each start time, delivered on the main thread.
     */
    protected abstract Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone);

    /**
     * Shows loading while the list is built, then hands it to the view.
     */
    protected class SessionDisposableObserver extends WorkerDisposableSingleObserver<ArrayList<Session>> {

        public SessionDisposableObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(ArrayList<Session> sessions) {
            super.onSuccess(sessions);
            view.fillItemList(sessions);
        }
    }
}
