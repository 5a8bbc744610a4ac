/*
 * Loads another user's accounts from Realm through the account interactor and keeps a listener on
 * the live results. The view gets a sorted copy on the first load and again on every later change.
 * A Realm instance is opened in attachView and closed in detachView, with the listeners removed
 * first. Each new load also drops the previous listeners, so retries do not stack them.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads another user's accounts from Realm (they come with the user inside the connection) and
 * shows them in the same order as the user's own; the list follows stored changes.
 */
public class UserAccountListPresenterImpl extends BaseListFragmentPresenterImpl<Account, UserAccountListView>
        implements UserAccountListPresenter {

    private final AccountInteractor accountInteractor;

    /**
     * Opened on each attach; every query and copy in this class uses it, so it must be open before
     * executeAccountList runs.
     */
    private Realm realm;
    /**
     * Live results of the latest load, null before the first one; held so their listeners can be
     * removed later.
     */
    private RealmResults<Account> accountRealmResults;

    public UserAccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(UserAccountListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    /**
     * Each change rebuilds and re-sorts the whole list instead of patching single items.
     */
    private final RealmChangeListener<RealmResults<Account>> accountChangeListener = new RealmChangeListener<RealmResults<Account>>() {
        @Override
        public void onChange(@NonNull RealmResults<Account> accounts) {
            view.fillItemList(getSortedCopy(accounts));
        }
    };

    @Override
    public void executeAccountList(long userId) {
        Logger.d(TAG, "executeAccountList() called with: userId = [" + userId + "]");
        // Drops the listener from an earlier load first, so a retry leaves at most one listener,
        // on the current results.
        RealmInteractorImpl.removeAllChangeListeners(accountRealmResults);
        addDisposable(accountInteractor.getUserAccountList(realm, userId)
                .map(accounts -> {
                    accountRealmResults = accounts;
                    accountRealmResults.addChangeListener(accountChangeListener);
                    return getSortedCopy(accounts);
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Account>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Account> accounts) {
                        // The base observer handles the result first, then the list is filled.
                        super.onSuccess(accounts);
                        view.fillItemList(accounts);
                    }
                }));
    }

    /**
     * Sorted by AccountHelper.getOrderValue of the type, as on the Me page.
     */
    private ArrayList<Account> getSortedCopy(RealmResults<Account> accounts) {
        ArrayList<Account> list = RealmInteractorImpl.copyArrayListProperties(realm, accounts);
        // Collections.sort is stable, so accounts with equal order values keep their Realm order;
        // order values 2, 1, 2 give the 1 first, then both 2s in their original order.
        Collections.sort(list, (o1, o2) -> Integer.compare(AccountHelper.getOrderValue(o1.getTypeId()), AccountHelper.getOrderValue(o2.getTypeId())));
        return list;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed before this Realm instance is closed.
        RealmInteractorImpl.removeAllChangeListeners(accountRealmResults);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        // Only stops following changes; the Realm instance stays open until detachView.
        RealmInteractorImpl.removeAllChangeListeners(accountRealmResults);
    }
}
