/*
 * Loads the social accounts of one component from Realm through the event interactor and hands the
 * view a list built from them, then reloads whenever the live results change. A Realm instance is
 * opened in attachView and closed in detachView, and every load runs on it, so executeFollowUsList
 * belongs between those two calls. Each load first sets the no-data text from the component, then
 * fetches the accounts, registers a change listener on the first live result set and copies the
 * results into an ArrayList. The listener is removed on detach or on a RemoveChangeListenerEvent.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.SocialAccount;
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
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FollowUsListPresenterImpl extends BaseListFragmentPresenterImpl<SocialAccount, FollowUsListView> implements FollowUsListPresenter {

    private EventInteractor eventInteractor;

    private Realm realm;
    private long componentId;
    private RealmResults<SocialAccount> realmSocialAccounts;

    public FollowUsListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(FollowUsListView baseView, CompositeDisposable disposable) {
        // The Realm is opened before the base attach so that it exists for any load that follows.
        realm = Realm.getDefaultInstance();

        super.attachView(baseView, disposable);
    }

    @Override
    public void executeFollowUsList(long componentId) {
        this.componentId = componentId;

        addDisposable(initFollowUsList().subscribeWith(new FollowUsListObserver()));
    }

    private Single<ArrayList<SocialAccount>> initFollowUsList() {
        return Completable.create(emitter -> {
            // If the component is not found, the no-data text is left as it was and loading still
            // continues.
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            if (component != null) {
                view.setNoDataText(component);
            }
            emitter.onComplete();
        }).andThen(eventInteractor.getComponentSocialAccountList(realm, componentId))
                .flatMap(socialAccounts -> {
                    // The live results receive the listener, while the view gets the list built by
                    // copyArrayListProperties rather than the live results.
                    addChangeListener(socialAccounts);

                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, socialAccounts));
                });
    }

    private void executeListUpdate() {
        // Earlier list operations are cleared first, then the reload waits 1000 ms on the main
        // thread. For example, a change at t=0 reloads at about t=1000 ms.
        clearListOperationsDisposable();

        addListOperationsDisposable(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(initFollowUsList()).subscribeWith(new FollowUsListObserver()));
    }

    private final class FollowUsListObserver extends WorkerDisposableSingleObserver<ArrayList<SocialAccount>> {

        private FollowUsListObserver() {
            // Results and errors both reach the view through this observer, first through the base
            // handling and then through the view calls below.
            super(view, true);
        }

        @Override
        public void onSuccess(ArrayList<SocialAccount> socialAccounts) {
            super.onSuccess(socialAccounts);

            view.fillItemList(socialAccounts);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            view.onErrorState();
        }
    }

    /*   ================================= Listener =================================   */

    private void addChangeListener(RealmResults<SocialAccount> socialAccounts) {
        // Only the first result set gets a listener. Later reloads return new results but skip
        // this step until removeChangeListener resets the field to null.
        if (realmSocialAccounts == null) {
            realmSocialAccounts = socialAccounts;

            realmSocialAccounts.addChangeListener(new RealmChangeListener<RealmResults<SocialAccount>>() {
                @Override
                public void onChange(RealmResults<SocialAccount> socialAccounts) {
                    executeListUpdate();
                }
            });
        }
    }

    private void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmSocialAccounts);

        realmSocialAccounts = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed before the Realm is closed, because the watched results come
        // from that instance.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);
    }

    /*   ================================= Event Subscriber =================================   */

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        // Stops live reloads on request. The next load registers a listener again, since the field
        // is now null.
        removeChangeListener();
    }
}
