/*
 * Drives the toolbar actions of a session detail screen: toggling whether the user has joined a
 * session, saving a note, and exporting the session to the device calendar. Join and note changes
 * go through the session interactor, and each result is posted as an UpdateSessionEvent on the
 * event bus instead of being handed to the view directly. The presenter also listens for those
 * events, so its own posts come back through handleUpdateSessionEvent. That handler keeps only the
 * latest update for the session the view shows and passes it on after a one-second delay.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AgendaDetailToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<AgendaDetailToolbarView> implements AgendaDetailToolbarPresenter {

    private EventInteractor eventInteractor;

    private SessionInteractor sessionInteractor;

    public AgendaDetailToolbarPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
    }

    @Override
    public void updateJoinStatus(long eventId, Session session) {
        // The request is the inverse of the current state: a joined session is sent with isAdd
        // false so it is left, and an unjoined one is sent with true so it is joined.
        boolean isAdd = !SessionHelper.isJoined(session);
        addDisposable(sessionInteractor.updateJoinStatus(eventId, session.getComponentId(), session.getId(), isAdd)
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        // The session returned by the server is broadcast, so every subscriber,
                        // including this presenter's own handler, picks up the new joined state.
                        eventBusManager.post(new UpdateSessionEvent(session));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an OnPurposeException reaches the user from here; other errors go
                        // to the base observer alone. A session carried on the exception is
                        // broadcast so listeners show the server's state, and the error then
                        // appears as a dialog. Without one, the error appears as a snackbar. After
                        // any error that brings no session, the sent one is broadcast, so the add
                        // icon replaces the progress.
                        if (!(e instanceof OnPurposeException) || ((OnPurposeException) e).getObject() == null) {
                            eventBusManager.post(new UpdateSessionEvent(session));
                        }
                        if (e instanceof OnPurposeException) {
                            OnPurposeException exception = (OnPurposeException) e;
                            if (exception.getObject() != null) {
                                // The object carried by the exception is cast to Session, so the
                                // exception is expected to carry only a session here.
                                eventBusManager.post(new UpdateSessionEvent((Session) exception.getObject()));
                                view.showSessionJoinErrorDialog(e.getMessage());
                            } else {
                                view.showSnackbarError(e.getMessage());
                            }
                        }
                    }
                }));
    }

    @Override
    public void updateNote(long eventId, long componentId, long sessionId, String note) {
        // The note is sent with the event, component and session ids. Only success is handled
        // here, and the updated session is broadcast like a join change, so the view refreshes
        // through the same event path.
        addDisposable(sessionInteractor.updateNote(eventId, componentId, sessionId, note)
                .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true) {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        eventBusManager.post(new UpdateSessionEvent(session));
                    }
                }));
    }

    @Override
    public void exportToCalendar(long eventId, Session session) {
        Logger.d(TAG, "exportToCalendar() called with: eventId = [" + eventId + "], session = [" + session + "]");

        // The calendar entry needs both the event and its location for the place and timezone. If
        // either is missing, the export does nothing and shows no message.
        Event event = EventHelper.getEvent(eventId);
        if (event != null) {
            EventLocation eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                User user = SessionManager.getCurrentUser();
                // The overview is stored as HTML, so it is turned into plain text for the entry's
                // description. The start and end times are parsed and passed as epoch
                // milliseconds.
                ShareHelper.exportToCalendar(view.getBaseActivity(),
                        session.getName(),
                        TextUtilsFrame.fromHtml(session.getOverview()).toString(),
                        eventLocation.getName(),
                        eventLocation.getTimezone(),
                        DateHelper.getDate(session.getStartTime()).getTime(),
                        DateHelper.getDate(session.getEndTime()).getTime(),
                        user.getEmail(),
                        0,
                        false);
            }
        }
    }

    @Subscribe
    protected void handleUpdateSessionEvent(final UpdateSessionEvent updateSessionEvent) {
        Session session = updateSessionEvent.getObject();
        // Events for other sessions are ignored. The match uses Session.equals against the session
        // the view currently displays.
        if (session != null && session.equals(view.getSession())) {
            // debounce: only the last update within the delay reaches the view
            clearUpdateItemDisposable();
            // Each matching event clears the pending timer and starts a new 1000 ms timer on the
            // main thread. Three updates arriving 300 ms apart therefore produce one view update,
            // 1000 ms after the third.
            addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameCompletableObserver() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The second argument is true unless the event marks the session as
                            // removed.
                            view.updateSession(updateSessionEvent.getObject(), !updateSessionEvent.isRemoved());
                        }
                    }));
        }
    }
}
