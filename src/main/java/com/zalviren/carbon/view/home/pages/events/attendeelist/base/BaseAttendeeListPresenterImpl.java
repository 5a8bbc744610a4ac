/*
 * Implements the shared attendee-list presenter on top of the list presenter base. Each action on
 * a person either starts an interactor call, whose observer gets the view and is registered
 * through addDisposable, or first reads Realm to choose a path. The Realm opened in attachView is
 * used by executeAttendeeList, findConnectionForDetail, removeConnection and the connection event
 * handler, and is closed in detachView, so these calls must come between attach and detach. The
 * two @Subscribe methods receive attendee and connection changes from the event bus; a connection
 * change is passed to AttendeeHelper together with the inherited eventBusManager.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

/**
 * Base of the attendee-style list presenters: connection actions on a person, contact for
 * people without an account, and row updates when an attendee or a connection changes. Holds a
 * Realm instance while attached.
 */
public class BaseAttendeeListPresenterImpl<AttendeeItemType extends AttendeeItem,
        BaseAttendeeListViewType extends BaseAttendeeListView<AttendeeItemType>>
        extends BaseListFragmentPresenterImpl<AttendeeItemType, BaseAttendeeListViewType>
        implements BaseAttendeeListPresenter<AttendeeItemType, BaseAttendeeListViewType> {

    /**
     * Set once through the constructor: connectionInteractor backs add and remove, and
     * attendeeInteractor backs contact.
     */
    protected final EventInteractor eventInteractor;
    protected final AttendeeInteractor attendeeInteractor;
    protected final ConnectionInteractor connectionInteractor;
    /**
     * Null until attachView runs, and closed again in detachView.
     */
    protected Realm realm;
    /**
     * Both are set together by executeAttendeeList and keep their values until it is called again.
     */
    protected long componentId;
    protected Component component;

    public BaseAttendeeListPresenterImpl(EventInteractor eventInteractor,
                                         AttendeeInteractor attendeeInteractor,
                                         ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.attendeeInteractor = attendeeInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(BaseAttendeeListViewType view, CompositeDisposable compositeDisposable) {
        // Realm is opened before super.attachView, so the instance already exists once the view is
        // attached and calls can arrive.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    /**
     * Resolves the attendee component; component stays null when it is not stored.
     */
    public void executeAttendeeList(long componentId) {
        // This must run after attachView, because the lookup uses the realm opened there, which is
        // null before the first attach.
        this.componentId = componentId;
        component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
    }

    @Override
    public void findConnectionForDetail(AttendeeItemType attendeeItem) {
        // An Attendee may already carry its connection. Any other AttendeeItem type starts with
        // null and falls back to the Realm lookup.
        Connection connection = attendeeItem instanceof Attendee ? ((Attendee) attendeeItem).getConnection() : null;
        // The lookup runs only when the item has a user. A person without one and with no
        // connection ends in the error snackbar.
        if (connection == null && attendeeItem.getUser() != null) {
            connection = ConnectionHelper.getConnectionByUserId(realm, attendeeItem.getUser());
        }
        if (connection != null) {
            view.openConnectionDetail(connection.getId());
        } else {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        // The observer gets the view and true, and the success value of the call is not read in
        // this method.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    /**
     * Without a stored connection there is nothing to remove on the back end; the attendee rows
     * of that user are refreshed instead.
     */
    @Override
    public void removeConnection(long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        // Only local storage is checked. A user with no stored connection makes no network call;
        // the helper gets the realm, the bus manager and the id instead.
        if (ConnectionHelper.getConnectionByUserId(realm, userId) != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }
    }

    @Override
    public void contactAttendee(long eventId, long attendeeId, String message) {
        // On completion the base observer's onComplete runs first, and the success snackbar is
        // shown after it.
        addDisposable(attendeeInteractor.contact(eventId, attendeeId, message)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showSnackbar(R.string.contact_success_message);
                    }
                }));
    }

    /**
     * Inside HomeActivity the event is posted at once; elsewhere the home screen is started
     * first and the event follows 800 ms later.
     */
    @Override
    public void openMeWithEdit() {
        // The path depends on the activity the view reports, not on any stored state.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            // The three parts run strictly in sequence: goToHome on subscribe, then an 800 ms
            // timer on the main thread, then the post. If goToHome throws, the post never happens.
            Completable.create(emitter -> {
                view.goToHome();
                emitter.onComplete();
            })
                    .concatWith(Completable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .concatWith(Completable.create(emitter -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());
                        emitter.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

    /**
     * Shows the changed person in its row; a banned person leaves the list.
     */
    @SuppressWarnings("unchecked")
    protected synchronized void updateAttendee(AttendeeItem attendee) {
        // The view is null when nothing is attached, for example when an event arrives after
        // detach. The cast is unchecked, so the item is handed to the view as the type it came
        // with.
        if (view != null) {
            view.updateItem((AttendeeItemType) attendee, attendee.isBanned());
        }
    }

    /**
     * The event bus calls this for each posted UpdateAttendeeEvent. Events with no attendee, or
     * with an attendee that has no user, are dropped.
     */
    @Subscribe
    public void handleUpdateAttendeeEvent(UpdateAttendeeEvent updateAttendeeEvent) {
        Logger.d(TAG, "handleUpdateAttendeeEvent() called with: updateAttendeeEvent = [" + updateAttendeeEvent + "]");
        Attendee attendee = updateAttendeeEvent.getObject();
        if (attendee != null && attendee.getUser() != null) {
            updateAttendee(attendee);
        }
    }

    /**
     * A connection change is turned into updates of the stored attendees of that user.
     */
    @Subscribe
    public void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.d(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");
        Connection connection = updateConnectionEvent.getObject();
        // The user's id is passed on, so the helper works from that user, not from this connection
        // object. This needs the realm from attachView.
        if (connection != null && connection.getUser() != null) {
            AttendeeHelper.updateConnectionInteract(realm, eventBusManager, connection.getUser().getId());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Realm is closed before super.detachView. After this, any Realm work through this
        // presenter needs a new attach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
