/*
 * Loads a custom component's list from Realm in one chain: the component lookup, then its tracks
 * for the title, then its items, which are copied into an ArrayList, ordered and handed to the
 * view. The first item results get a change listener. Each change restarts a one-second timer in
 * the list-operations disposable, so only the last change of a burst reloads the list. Bus events
 * redraw single items of this component after their own one-second delay, or drop the listener.
 * Realm is opened in attachView and closed in detachView, after the listener is removed.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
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

/**
 * Reads a custom component and its items from Realm. Stored item changes reload the list one
 * second after the last change; a changed item (note, bookmark) is redrawn in place.
 */
public class CustomComponentListPresenterImpl extends BaseListFragmentPresenterImpl<Item, CustomComponentListView>
        implements CustomComponentListPresenter {

    /**
     * Interactor, realm, component id and watched results are shared by the first load, the
     * delayed reload and the bus handlers.
     */
    private final EventInteractor eventInteractor;
    private Realm realm;
    private long componentId;
    private RealmResults<Item> itemRealmResults;

    public CustomComponentListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(CustomComponentListView view, CompositeDisposable compositeDisposable) {
        // Opened before super.attachView, so the realm exists before any load can be called.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeCustomListComponent(long componentId) {
        this.componentId = componentId;

        // This uses the realm from attachView. A missing component ends in the inner error state,
        // with no track, item or listener work.
        Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
        if (component == null) {
            Logger.e(TAG, "executeCustomListComponent: ", new NullPointerException("Component is null with this id: " + componentId));
            view.onErrorStateInner();
            return;
        }

        final String title = component.getName();
        // The steps run in order: tracks are copied before setupTitle, and only then are the items
        // fetched. An error at any step reaches onError and the inner error state.
        addDisposable(eventInteractor.getComponentTracks(realm, componentId)
                .map(tracks -> RealmInteractorImpl.copyArrayListProperties(realm, tracks))
                .flatMap(tracks -> {
                    view.setupTitle(title, tracks);
                    return eventInteractor.getComponentItems(realm, componentId);
                })
                .flatMap(items -> {
                    // The listener is attached before copying, so later changes to these live
                    // results call executeListUpdate.
                    addChangeListener(items);
                    return copyOrderedList(items);
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Item>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Item> items) {
                        super.onSuccess(items);
                        view.fillItemList(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onErrorStateInner();
                    }
                }));
    }

    private Single<ArrayList<Item>> copyOrderedList(RealmResults<Item> items) {
        // Copying out of Realm gives a plain list. orderItemList works on that list itself, its
        // result is not used, and Single.just only wraps the finished list.
        ArrayList<Item> itemList = RealmInteractorImpl.copyArrayListProperties(realm, items);
        ListItemHelper.orderItemList(itemList);
        return Single.just(itemList);
    }

    @Override
    public void executeOrder() {
        // Nothing is reloaded from Realm here; the view refilters what it already holds.
        view.reFilter();
    }

    /**
     * Only the first results get a listener; a burst of changes gives one reload.
     */
    private void addChangeListener(RealmResults<Item> items) {
        // Later loads keep the existing listener. After removeChangeListener, the next load sets a
        // new one.
        if (itemRealmResults == null) {
            itemRealmResults = items;
            itemRealmResults.addChangeListener(changedItems -> executeListUpdate());
        }
    }

    private void executeListUpdate() {
        // Clearing the pending timer first means that changes at 0 ms and 600 ms give a single
        // reload, at 1600 ms.
        clearListOperationsDisposable();
        addListOperationsDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(eventInteractor.getComponentItems(realm, componentId))
                .flatMap(this::copyOrderedList)
                .subscribeWith(new FrameSingleObserver<ArrayList<Item>>() {
                    @Override
                    public void onSuccess(ArrayList<Item> items) {
                        super.onSuccess(items);
                        view.fillItemList(items);
                    }
                }));
    }

    private void removeChangeListener() {
        // The field is cleared so that addChangeListener can register again on a later load.
        RealmInteractorImpl.removeAllChangeListeners(itemRealmResults);
        itemRealmResults = null;
    }

    @Subscribe
    public void handleUpdateListItemEvent(UpdateListItemEvent updateListItemEvent) {
        Logger.d(TAG, "handleUpdateListItemEvent() called with: updateListItemEvent = [" + updateListItemEvent + "]");
        final Item item = updateListItemEvent.getObject();
        // Items of other components are ignored. componentId stays 0 until
        // executeCustomListComponent runs.
        if (item != null && item.getComponentId() == componentId) {
            // A burst of updates gives one redraw, one second after the last.
            clearUpdateItemDisposable();
            addUpdateItemDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameCompletableObserver() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The event's isRemoved flag is passed along with the item.
                            view.updateItem(item, updateListItemEvent.isRemoved());
                        }
                    }));
        }
    }

    @Subscribe
    public void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        // This stops the reloads on Realm changes without closing Realm, and a later
        // executeCustomListComponent adds a listener again.
        removeChangeListener();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed while the realm is still open, before closeRealmInstance.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
