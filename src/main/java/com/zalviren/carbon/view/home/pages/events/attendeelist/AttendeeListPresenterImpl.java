/*
 * Loads a component's attendee list, groups it under header rows and keeps the screen's badge
 * title and filter in step with stored data. executeAttendeeList runs a chain that reads the
 * event's badges, sets the title, waits briefly, then copies the component's attendees and inserts
 * headers in the saved order. The first badge query registers a Realm change listener, and each
 * later badge change refreshes the filter after a one-second debounce. Attendee updates refetch
 * the whole list the same way. The listener is removed on detach or when a
 * RemoveChangeListenerEvent arrives, so the next fetch registers it again.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AttendeeListPresenterImpl extends BaseAttendeeListPresenterImpl<Attendee, AttendeeListView>
        implements AttendeeListPresenter {

    /**
     * Badge results that carry the change listener; non-null means a listener is registered, and
     * removeChangeListener sets it back to null.
     */
    private RealmResults<Badge> badgeRealmResults;
    /**
     * Kept apart from other subscriptions so that clearing it for a badge refresh leaves any
     * attendee load running.
     */
    private CompositeDisposable badgeCompositeDisposable = new CompositeDisposable();

    public AttendeeListPresenterImpl(@NonNull EventInteractor eventInteractor, @NonNull AttendeeInteractor attendeeInteractor, @NonNull ConnectionInteractor connectionInteractor) {
        super(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    @Override
    public void attachView(AttendeeListView view, final CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);

        // The badge composite is passed to addDisposable with the other subscriptions, so its
        // pending refreshes go with them.
        addDisposable(badgeCompositeDisposable);
    }

    @Override
    public void executeAttendeeList(long componentId) {
        super.executeAttendeeList(componentId);

        // component is checked after the base call; when none exists for the id, the screen shows
        // its no-data state and an error snackbar instead of loading.
        if (component != null) {
            addDisposable(fetchAttendeeListTask(component).subscribeWith(new AttendeeListObserver()));
        } else {
            Throwable throwable = new NullPointerException("Component is null with this id: " + componentId);
            Logger.e(this.TAG, "executeAttendeeList: ", throwable);
            view.onNoDataStateInner();
            view.showSnackbarError(throwable.getMessage());
        }
    }

    /**
     * Steps in order: read and copy the badges, set the title, pause, copy the attendees, then add
     * headers and switch to the main thread.
     */
    private Single<ArrayList<Attendee>> fetchAttendeeListTask(final Component component) {
        return eventInteractor.getEventBadges(realm, component.getEventId())
                .flatMap(badgeRealmResults -> {
                    Logger.d(TAG, "attendeeListCheck event badges has come");
                    // Only the first result object gets the listener; later fetches reuse it until
                    // the listener is removed.
                    addChangeListener(badgeRealmResults);
                    // Badges are copied out of the live Realm results before being handed to the
                    // view.
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, badgeRealmResults));
                })
                .flatMapCompletable(list -> Completable.create(emitter -> {
                    Logger.d(TAG, "attendeeListCheck event badges has been copied");
                    view.setupTitle(component.getName(), list);
                    Logger.d(TAG, "attendeeListCheck title has been set with badges");
                    emitter.onComplete();
                }))
                .concatWith(Completable.timer(400, TimeUnit.MILLISECONDS, Schedulers.newThread()))
                .andThen(eventInteractor.getComponentAttendeesCopy(componentId))
                .flatMap(list -> {
                    Logger.d(TAG, "attendeeListCheck component attendees copy has been copied");
                    // Header rows are inserted using the order type stored for this componentId.
                    return Single.just(AttendeeHelper.getAttendeeListWithHeader(list, AttendeeHelper.getOrderType(componentId)));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateOrder(ArrayList<Attendee> list, int newOrder) {
        // Single.just evaluates its argument while the chain is being assembled, so the header
        // list is built on the calling thread from newOrder directly. Only saving the order runs
        // on the new thread.
        addDisposable(Completable.create(emitter -> {
            AttendeeHelper.setOrderType(newOrder, componentId);
            emitter.onComplete();
        })
                .andThen(Single.just(AttendeeHelper.getAttendeeListWithHeader(list, newOrder)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AttendeeListObserver()));
    }

    private void executeBadgeListUpdate() {
        // Clearing first cancels any pending timer, so changes arriving 300 ms apart cause one
        // refresh, 1000 ms after the last change.
        clearBadgeCompositeDisposable();

        if (component != null) {
            long eventId = component.getEventId();
            String title = component.getName();
            // Waits 1000 ms on the main thread, then re-reads and copies the event's badges.
            addBadgeCompositeDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .andThen(eventInteractor.getEventBadges(realm, eventId))
                    .flatMap(badges -> Single.just(RealmInteractorImpl.<Badge>copyArrayListProperties(realm, badges)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameSingleObserver<ArrayList<Badge>>() {

                        @Override
                        public void onSuccess(ArrayList<Badge> badgeList) {
                            super.onSuccess(badgeList);
                            // A badge change updates the filter through setUpFilter; setupTitle is
                            // called only in the full list fetch.
                            view.setUpFilter(title, badgeList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.e(TAG, "onError: ", e);
                        }
                    }));
        }
    }

    private void addChangeListener(@NonNull RealmResults<Badge> results) {
        // the listener is registered only once
        if (badgeRealmResults == null) {
            this.badgeRealmResults = results;
            this.badgeRealmResults.addChangeListener(new RealmChangeListener<RealmResults<Badge>>() {
                @Override
                public void onChange(@NonNull RealmResults<Badge> element) {
                    executeBadgeListUpdate();
                }
            });
        }
    }

    private void addBadgeCompositeDisposable(@NonNull Disposable disposable) {
        // The null check lets adds and clears be skipped instead of throwing if the field is ever
        // null.
        if (badgeCompositeDisposable != null) {
            badgeCompositeDisposable.add(disposable);
        }
    }

    private void clearBadgeCompositeDisposable() {
        if (badgeCompositeDisposable != null) {
            badgeCompositeDisposable.clear();
        }
    }

    @Override
    protected synchronized void updateAttendee(final AttendeeItem attendee) {
        super.updateAttendee(attendee);

        if (!attendee.isBanned()) {
            executeAttendeeListUpdate();
        }

    }

    private void executeAttendeeListUpdate() {
        clearListOperationsDisposable();

        // After a 1000 ms delay, the full pipeline runs again, title included. Its result fills
        // the list without changing state or scrolling.
        addListOperationsDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(fetchAttendeeListTask(component))
                .subscribeWith(new FrameSingleObserver<ArrayList<Attendee>>() {
                    @Override
                    public void onSuccess(ArrayList<Attendee> attendees) {
                        super.onSuccess(attendees);
                        view.fillItemList(attendees);
                    }

                }));
    }

    private void removeChangeListener() {
        // Resetting the field afterwards lets the next fetch register a fresh listener.
        RealmInteractorImpl.removeAllChangeListeners(badgeRealmResults);
        badgeRealmResults = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed before the base detach runs.
        removeChangeListener();
        super.detachView(retainInstance);
    }

    /**
     * Guava EventBus delivers this event, and it removes the badge listener without detaching the
     * view.
     */
    @Subscribe
    public void handleRemoveChangeListenerEvent(final RemoveChangeListenerEvent event) {
        removeChangeListener();
    }

    /**
     * Used for both the first load and reordering. Start shows the content and load-more states,
     * success fills the list and scrolls to the top, and failure shows the error state.
     */
    private class AttendeeListObserver extends WorkerDisposableSingleObserver<ArrayList<Attendee>> {

        private AttendeeListObserver() {
            super(view, true);
        }

        @Override
        protected void onStart() {
            Logger.d(TAG, "attendeeListCheck onStart() called");
            view.onContentState();
            view.onLoadMoreState();
        }

        @Override
        public void onSuccess(ArrayList<Attendee> attendees) {
            super.onSuccess(attendees);

            Logger.d(TAG, "attendeeListCheck onSuccess() called with: attendees = [" + attendees.size() + "]");

            view.onContentStateInner();
            view.fillItemList(attendees);
            view.scrollTop();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            view.onErrorState();
        }
    }

}
