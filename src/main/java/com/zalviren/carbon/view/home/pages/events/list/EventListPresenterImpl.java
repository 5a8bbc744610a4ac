package com.zalviren.carbon.view.home.pages.events.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Base of the event list presenters. It holds the event interactor and a Realm instance open from
 * attachView to detachView; the subclasses load their list in attachView. refresh() fetches the
 * user's events and the featured events (all events for a white-label app) from the back end,
 * then loads the list again by attaching the same view once more.
 */
public abstract class EventListPresenterImpl<V extends EventListView> extends BaseListFragmentPresenterImpl<Event, V>
        implements EventListPresenter<V> {

    protected final EventInteractor eventInteractor;
    protected Realm realm;

    public EventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(V view, CompositeDisposable compositeDisposable) {
        // A reload attaches again while the instance is still open, so it is opened only once.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void refresh() {
        super.refresh();
        clearListOperationsDisposable();
        addListOperationsDisposable(fetchEventsFromBackEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        reload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "refresh: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                        // What is stored is shown again, so an error state can be left.
                        reload();
                    }
                }));
    }

    /**
     * The interactor stores what it fetches, so the stored lists are current afterwards.
     */
    private Completable fetchEventsFromBackEnd() {
        return Completable.mergeArray(
                eventInteractor.getMyEvents().ignoreElement(),
                (CarbonAppInfoHelper.isWhiteLabel() ? eventInteractor.getAllEventList()
                        : eventInteractor.getFeaturedEvents()).ignoreElement());
    }

    /**
     * Loads the list again the way the first load did, on the view that is attached.
     */
    protected void reload() {
        if (view != null && compositeDisposable != null && !compositeDisposable.isDisposed()) {
            attachView(view, compositeDisposable);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        RealmInteractorImpl.closeRealmInstance(realm);
        realm = null;
    }

    /**
     * Shows the loaded events: the loading state on start, then the list. A list that is not
     * stored at all (the presenters fail with NullPointerException then) shows as an empty list;
     * any other failure shows the error state, whose retry refreshes.
     */
    protected class FillEventListSingleObserver extends WorkerDisposableSingleObserver<ArrayList<Event>> {

        public FillEventListSingleObserver() {
            super(EventListPresenterImpl.this.view, true, false);
        }

        @Override
        public void onSuccess(ArrayList<Event> events) {
            super.onSuccess(events);
            if (view != null) {
                view.fillItemList(events);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
                if (e instanceof NullPointerException) {
                    view.fillItemList(new ArrayList<>());
                } else {
                    view.onErrorState();
                }
            }
        }
    }
}
