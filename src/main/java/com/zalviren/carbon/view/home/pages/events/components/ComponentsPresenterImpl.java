/*
 * Loads an event's components from Realm and keeps the fragment's list in step with them.
 * executeComponents first has the view set its column widths, then queries through the event
 * interactor, registers one change listener on the live results, and hands an ArrayList to the
 * view through FillComponentListObserver. Later Realm changes and UpdateComponentEvent posts
 * trigger a reload that is delayed by one second. The Realm instance opened in attachView is
 * closed in detachView after the listener is removed.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.OpenComponentDetailEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateComponentEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ComponentsPresenterImpl extends BaseListFragmentPresenterImpl<Component, ComponentsView> implements ComponentsPresenter {

    private long eventId;
    /**
     * The live results that carry the change listener; they are kept so the listener is registered
     * once and can be removed later.
     */
    private RealmResults<Component> componentRealmResults;

    private EventInteractor eventInteractor;

    private Realm realm;

    public ComponentsPresenterImpl(EventInteractor eventInteractor) {
        Logger.d(TAG, "ComponentsPresenterImpl() called with: eventInteractor = [" + eventInteractor + "]");
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(ComponentsView componentCoreView, CompositeDisposable compositeDisposable) {
        // Every query here uses this instance, so it must be opened before any load and stays open
        // until detachView.
        this.realm = Realm.getDefaultInstance();
        super.attachView(componentCoreView, compositeDisposable);
    }

    @Override
    public void executeComponents(long eventId) {
        Logger.d(TAG, "executeComponents() called with: eventId = [" + eventId + "]");
        this.eventId = eventId;
        addDisposable(initComponentListTask().subscribeWith(new FillComponentListObserver()));
    }

    private Single<ArrayList<Component>> initComponentListTask() {
        // The steps run in order: column widths are set on subscribe, then the query runs, then
        // the listener is registered, and finally the results pass through copyArrayListProperties
        // to become the ArrayList the view receives.
        return calculateComponentsView(eventId).flatMap(eventId -> eventInteractor.getComponents(realm, eventId)).map(componentRealmResults -> {
            addChangeListener(componentRealmResults);
            return componentRealmResults;
        }).flatMap(componentRealmResults -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, componentRealmResults)));
    }

    private void executeListUpdate() {
        // Pending list operations are cleared first, and the reload is then scheduled one second
        // later on the main thread.
        clearListOperationsDisposable();
        addListOperationsDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).andThen(initComponentListTask()).subscribeWith(new FillComponentListObserver()));
    }

    private Single<Long> calculateComponentsView(long eventId) {
        // Calls view.setColumnWidth when subscribed and then emits the event id, so widths are set
        // before the query result arrives.
        return Single.create(new SingleOnSubscribe<Long>() {

            @Override
            public void subscribe(SingleEmitter<Long> emitter) throws Exception {
                view.setColumnWidth();
                emitter.onSuccess(eventId);
            }
        });
    }

    @Override
    public void openComponentDetail(int typeId, Component component) {
        if (null != component) {
            if (component.isUpdated()) {
                component.setUpdated(false);
                Component comp = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, component.getId());
                if (null != comp) {
                    RealmInteractorImpl.copyToRealmOrUpdateSync(component);
                }
                view.updateItem(component);
            }
            eventBusManager.post(new OpenComponentDetailEvent(typeId, component.getId()));
        }
    }

    private synchronized void addChangeListener(RealmResults<Component> componentRealmResults) {
        // Only the first results get a listener. Reloads triggered by the listener itself find the
        // field set and add no further listeners.
        if (null == this.componentRealmResults) {
            this.componentRealmResults = componentRealmResults;
            this.componentRealmResults.addChangeListener(new RealmChangeListener<RealmResults<Component>>() {
                @Override
                public void onChange(@NonNull RealmResults<Component> componentRealmResults) {
                    executeListUpdate();
                }
            });
        }
    }

    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(componentRealmResults);
        // Clearing the field lets the next load register a listener on fresh results.
        componentRealmResults = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed while the Realm instance is still open.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    /**
     * Switches the view to its content state on start and fills the list with the loaded
     * components on success.
     */
    protected class FillComponentListObserver extends WorkerDisposableSingleObserver<ArrayList<Component>> {

        FillComponentListObserver() {
            super(view, true);
        }

        @Override
        protected void onStart() {
            super.onStart();
            try {
                view.onContentState();
            } catch (Exception e) {
                Logger.e(TAG, "onStart: ", e);
            }
        }

        @Override
        public void onSuccess(ArrayList<Component> componentArrayList) {
            super.onSuccess(componentArrayList);
            view.fillItemList(componentArrayList);
        }
    }

    @Subscribe
    protected void handleUpdateComponentEvent(UpdateComponentEvent updateComponentEvent) {
        Logger.d(TAG, "handleUpdateComponentEvent() called with: updateComponentEvent = [" + updateComponentEvent + "]");
        executeListUpdate();
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // Once the listener is removed, the next load registers a new one.
        removeChangeListener();
    }
}
