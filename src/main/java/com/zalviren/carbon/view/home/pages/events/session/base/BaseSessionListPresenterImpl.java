/*
 * Presenter for session lists. It toggles a session's join state over the network and turns the
 * results into delayed row updates. updateJoinStatus sends the inverse of the current join state
 * and posts an UpdateSessionEvent on success and on most failures. handleUpdateSessionEvent
 * receives those events from the bus and waits one second on the main thread before calling the
 * view's updateItem. The timers sit in a CompositeDisposable that attachView creates and
 * detachView drops. A repeat event for the same session restarts its timer, while a new session
 * gets a fresh container.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseSessionListPresenterImpl<SessionListViewType extends BaseSessionListView>
        extends BaseListFragmentPresenterImpl<Session, SessionListViewType>
        implements BaseSessionListPresenter<SessionListViewType> {

    protected EventInteractor eventInteractor;
    protected SessionInteractor sessionInteractor;
    private CompositeDisposable updateSessionDisposable;
    /**
     * Id of the session whose timer was scheduled last, or -1 before any event.
     */
    private long lastUpdatedSessionId = -1;

    public BaseSessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
    }

    @Override
    public void updateJoinStatus(long eventId, Session object) {
        // The new state to send; for example, a joined session sends false.
        final boolean isJoined = !SessionHelper.isJoined(object);
        addDisposable(sessionInteractor.updateJoinStatus(eventId, object.getComponentId(), object.getId(), isJoined).subscribeWith(new FrameSingleObserver<Session>() {
            @Override
            public void onSuccess(Session result) {
                super.onSuccess(result);
                eventBusManager.post(new UpdateSessionEvent(result));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Without a session from the server, the sent one is posted out of its joining
                // state, so the row can be tapped again. Only an OnPurposeException is shown.
                if (!(e instanceof OnPurposeException) || ((OnPurposeException) e).getObject() == null) {
                    object.setJoining(false);
                    eventBusManager.post(new UpdateSessionEvent(object));
                }
                // A session carried in the exception replaces the row and opens the join error
                // dialog. Without one, only a snackbar with the message is shown. The carried
                // object is cast to Session.
                if (e instanceof OnPurposeException) {
                    final OnPurposeException ope = (OnPurposeException) e;
                    Object object = ope.getObject();
                    if (object != null) {
                        eventBusManager.post(new UpdateSessionEvent((Session) object));
                        view.showSessionJoinErrorDialog(ope.getTitle(), ope.getMessage());
                    } else {
                        view.showSnackbarError(e.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public void attachView(SessionListViewType view, CompositeDisposable disposable) {
        super.attachView(view, disposable);
        // A container is created on each attach because detachView drops the previous one.
        createNextUpdateSessionCompositeDisposable();
    }

    /**
     * All access to updateSessionDisposable is synchronized on the presenter, because the bus
     * handler and the lifecycle calls both replace or use the field.
     */
    private synchronized void createNextUpdateSessionCompositeDisposable() {
        updateSessionDisposable = new CompositeDisposable();
        // Registering the container with the base disposables ties it to their disposal.
        addDisposable(updateSessionDisposable);
    }

    private synchronized void addUpdateSessionDisposable(Disposable disposable) {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.add(disposable);
        }
    }

    private synchronized void clearUpdateSessionDisposable() {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.clear();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // With no container, same-id events schedule nothing until an attach or an event for
        // another id creates one.
        updateSessionDisposable = null;
    }

    @Subscribe
    protected synchronized void handleUpdateSessionEvent(final UpdateSessionEvent updateSessionEvent) {
        Logger.d(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = [" + updateSessionEvent + "]");
        final Session session = updateSessionEvent.getObject();
        if (session != null) {
            final long id = session.getId();
            // For events with ids 5, 5, 8: the first 5 gets a new container. The second 5 cancels
            // the pending timer and schedules a new one. Then 8 gets another container, while the
            // timer for the second 5 still runs.
            if (id != lastUpdatedSessionId) {
                lastUpdatedSessionId = id;
                createNextUpdateSessionCompositeDisposable();
            } else {
                clearUpdateSessionDisposable();
            }
            // The one-second delay on the main thread means only the last of several quick events
            // for the same session updates its row.
            addUpdateSessionDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeWith(new FrameCompletableObserver() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // The view field is read when the timer fires, not when the event arrives.
                    view.updateItem(session, updateSessionEvent.isRemoved());
                }
            }));
        }
    }
}
