/*
 * Loads the user's accounts from Realm through the AccountInteractor, sorts them by a per-type
 * order value from AccountHelper and hands the sorted copy to the view. attachView opens a Realm
 * instance before fetching. The fetch attaches a change listener, so each later change to the
 * results is sorted and pushed to the view again. detachView and a RemoveChangeListenerEvent from
 * the event bus both remove the listeners, and detachView also closes the Realm instance. The
 * first load and every update use the same observer type, which empties the list on error.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

public class AccountListPresenterImpl extends BaseListFragmentPresenterImpl<Account, AccountListView> implements AccountListPresenter {

    protected AccountInteractor accountInteractor;
    protected Realm realm;

    /**
     * The live results from the interactor, kept so their listeners can be removed later. It stays
     * null until the first fetch emits.
     */
    private RealmResults<Account> accountList;

    public AccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(AccountListView view, CompositeDisposable disposables) {
        // The Realm instance is opened before super.attachView and the fetch, because
        // getUserAccountList needs it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposables);
        fetchAccountList();
    }

    private void fetchAccountList() {
        Logger.d(TAG, "fetchAccountList() called");

        // The listener is registered inside map, so it sits on the same results object that is
        // then copied and sorted for the first display.
        addDisposable(
                accountInteractor.getUserAccountList(realm)
                        .map(accountList -> {
                            /* Add a change listener */
                            this.accountList = accountList;
                            this.accountList.addChangeListener(new RealmChangeListener<RealmResults<Account>>() {
                                @Override
                                public void onChange(@NonNull RealmResults<Account> accounts) {
                                    Logger.d(TAG, "onChange() called with: accounts = [" + accounts + "]");
                                    // Each change starts a new sort and view update, and its
                                    // disposable joins the presenter's disposables.
                                    addDisposable(
                                            executeAccountList(accounts)
                                                    .subscribeWith(new UpdateAccountListSingleObserver())
                                    );
                                }
                            });
                            Logger.d(TAG, "fetchAccountList: changeListener added");

                            return this.accountList;
                        })
                        .flatMap(accountList -> executeAccountList(accountList))
                        .subscribeWith(new UpdateAccountListSingleObserver())
        );
    }

    /**
     * Copies the live results into an ArrayList, so sorting never reorders the Realm collection.
     * It then sorts ascending by AccountHelper.getOrderValue of each type id: order values 3, 1, 2
     * come out as 1, 2, 3. Collections.sort is stable, so items with equal values keep their query
     * order.
     */
    final Single<ArrayList<Account>> executeAccountList(RealmResults<Account> accountList) {
        Logger.d(TAG, "executeAccountList() called with: accountList = [" + accountList + "]");
        return Single
                .just(new ArrayList<>(accountList))
                .map(list -> {
                    Collections.sort(list, (o1, o2) -> Integer.compare(AccountHelper.getOrderValue(o1.getTypeId()), AccountHelper.getOrderValue(o2.getTypeId())));
                    return list;
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        /* Close all reactive mechanisms */
        RealmInteractorImpl.removeAllChangeListeners(accountList);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @SuppressWarnings("unused")
    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // Stops updates without detaching the view, and the Realm instance stays open.
        RealmInteractorImpl.removeAllChangeListeners(accountList);
    }

    /**
     * Shared result handler for the first load and every change-driven reload. Each of them feeds
     * the sorted list into view.fillItemList.
     */
    private class UpdateAccountListSingleObserver extends WorkerDisposableSingleObserver<ArrayList<Account>> {

        public UpdateAccountListSingleObserver() {
            super(view, true, false);
        }

        @Override
        public void onSuccess(ArrayList<Account> accounts) {
            super.onSuccess(accounts);
            Logger.d(TAG, "onSuccess() called with: accounts = [" + accounts + "]");
            view.fillItemList(accounts);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On any error the view gets an empty list, and only an OnPurposeException also shows
            // its message in a snackbar.
            view.fillItemList(new ArrayList<>());
            if (e instanceof OnPurposeException) view.showSnackbarError(e.getMessage());
        }
    }
}
