/*
 * Presents the announcements of one component, taken from the local Realm store, to the list view.
 * Attaching the view opens a Realm instance, which is then used for every query and for copying
 * results into plain lists. The first load registers a change listener on the live results. From
 * then on, each change schedules a delayed reload that refreshes the list without showing
 * progress. Detaching, or receiving a RemoveChangeListenerEvent, removes that listener. Detaching
 * also closes the Realm, so executeAnnouncementList must only be called between attachView and
 * detachView.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AnnouncementListPresenterImpl extends BaseListFragmentPresenterImpl<Announcement, AnnouncementListView> implements AnnouncementListPresenter {

    private EventInteractor eventInteractor;
    /**
     * Opened in attachView and closed in detachView, and shared by the first load and every later
     * refresh.
     */
    private Realm realm;
    /**
     * Kept so that change-triggered refreshes query the same component as the last explicit load.
     */
    private long componentId;
    /**
     * The live results being watched. Null means no listener is registered.
     */
    private RealmResults<Announcement> listRealmResults = null;

    public AnnouncementListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(AnnouncementListView announcementListView, CompositeDisposable disposable) {
        // The Realm is opened before super.attachView so that it exists before any work the base
        // attach may start.
        realm = Realm.getDefaultInstance();
        super.attachView(announcementListView, disposable);
    }

    @Override
    public void executeAnnouncementList(long componentId) {
        this.componentId = componentId;

        addDisposable(eventInteractor.getComponentAnnouncements(realm, componentId)
                .flatMap(results -> {
                    // The listener is registered on the live results before they are copied, so
                    // later store changes still reach this presenter.
                    addChangeListener(results);
                    return Single.just(results);
                })
                .flatMap(realmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, realmResults)))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Announcement>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Announcement> list) {
                        super.onSuccess(list);

                        view.fillItemList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load switches the view to its error state, and the list keeps
                        // its previous content.
                        view.onErrorState();
                    }
                }));
    }

    private void executeListUpdate() {
        // Earlier list-operation work is cleared first, so a new store change replaces any refresh
        // still scheduled.
        clearListOperationsDisposable();

        // Waits 1000 ms on the main thread before querying again. For example, two changes 300 ms
        // apart give one refresh, 1000 ms after the second change, as long as the clear above
        // cancels the first timer.
        addListOperationsDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(eventInteractor.getComponentAnnouncements(realm, componentId))
                .flatMap(realmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, realmResults)))
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Announcement>>(view, true) {
                    // Left empty on purpose so the view keeps its current state and shows no
                    // progress during a background refresh.
                    @Override
                    protected void onStart() {
                        //do nothing, staying in the same state without showing progress
                    }

                    @Override
                    public void onSuccess(ArrayList<Announcement> list) {
                        super.onSuccess(list);
                        view.fillItemList(list);
                    }
                }));
    }

    private void addChangeListener(RealmResults<Announcement> listRealmResults) {
        // Only the first results object gets a listener, so a retry or repeated load does not
        // stack extra listeners. After removeChangeListener resets the field, the next load
        // registers one again.
        if (this.listRealmResults == null) {
            this.listRealmResults = listRealmResults;
            this.listRealmResults.addChangeListener(inputEventRealmResults -> {
                Logger.d(TAG, "addChangeListener() called with: inputEventRealmResults = [" + listRealmResults + "]");
                executeListUpdate();
            });
        }
    }

    private void removeChangeListener() {
        // Clearing the field afterwards lets the next executeAnnouncementList attach a new
        // listener.
        RealmInteractorImpl.removeAllChangeListeners(listRealmResults);
        listRealmResults = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed before the Realm is closed, because they belong to results from
        // that instance.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }


    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChangeListener();
    }

}
