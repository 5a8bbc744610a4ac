/*
 * Serves account data by calling AccountService, keeping the signed-in user's account list in
 * SessionManager in step with each server result and writing results to Realm through
 * RealmInteractor. When fetching the list or one account fails with an offline error, the data is
 * read from Realm instead. Optionally it registers two realtime-database listeners that refetch
 * the user's list or a stored account when remote data changes. Each change made while a user is
 * set replaces the session user with a BeanUtils copy of the edited user via setUserAsync.
 */
package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.request.BaseAccountRequest;
import com.zalviren.carbon.provider.manager.error.OfflineErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.AccountService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class AccountInteractorImpl implements AccountInteractor {

    private final String TAG = getClass().getSimpleName();

    /**
     * Each chain below starts by flatMapping this Single to obtain the service before making its
     * call.
     */
    private Single<AccountService> accountServiceSingle;

    private SessionManager sessionManager;

    private RealmInteractor realmInteractor;

    private final DatabaseReference databaseReference;

    /**
     * With initListeners true the listeners are registered at once, which needs a current user
     * because its id builds the listener path.
     */
    public AccountInteractorImpl(final SessionManager sessionManager,
                                 final RealmInteractor realmInteractor,
                                 final Single<AccountService> accountServiceSingle,
                                 final RealTimeManager realTimeManager,
                                 boolean initListeners) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.accountServiceSingle = accountServiceSingle;

        // real time database reference
        databaseReference = realTimeManager.getDatabaseReference();

        if (initListeners) {
            initChangeListeners();
        }
    }

    public AccountInteractorImpl(final SessionManager sessionManager,
                                 final RealmInteractor realmInteractor,
                                 final Single<AccountService> accountServiceSingle,
                                 final RealTimeManager realTimeManager) {
        this(sessionManager, realmInteractor, accountServiceSingle, realTimeManager, false);
    }

    private void initChangeListeners() {
        final User user = getUser();

        // user_dependent
        RealTimeManager.addItemChangeListeners(databaseReference.child("user_dependent")
                        .child(String.valueOf(user.getId()))
                        .child("account"),
                Account.class, new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(RealTime realTime) {
                        // Any change under user_dependent/<user id>/account refetches the whole
                        // list, which in turn updates the session user and Realm.
                        return getUserAccountList().toCompletable();
                    }
                }, null, user, false, false);

        // general account table change listener
        RealTimeManager.addItemChangeListeners(databaseReference.child("account"),
                Account.class, null, new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(RealTime realTime) {
                        // The general account listener refreshes an account only if Realm already
                        // holds it, so changes to accounts not stored on this device are ignored.
                        return Single.create(new SingleOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                                // try-with-resources closes the default Realm after the lookup;
                                // only a boolean leaves the block, so no Realm object outlives it.
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    emitter.onSuccess(RealmInteractorImpl.getRealmObjectById(realm, Account.class, realTime.getId()) != null);
                                }
                            }
                        }).flatMapCompletable(isExist -> isExist ? getAccount(realTime.getId()).toCompletable() : Completable.complete());
                    }
                }, user, false, false);
    }

    /**
     * Reads the static current user rather than the injected sessionManager.
     */
    private synchronized User getUser() {
        return SessionManager.getCurrentUser();
    }

    @Override
    public Single<List<Account>> getUserAccountList() {
        // singleOrError turns the service call into a Single that fails if the source emits no
        // item or more than one.
        return accountServiceSingle.flatMap(accountService -> accountService.getAccountList().singleOrError())
                .flatMap(accountListResponse -> {
                    final List<Account> accounts = accountListResponse.getAccounts();

                    User user = sessionManager.getUser();
                    if (user != null) {
                        // A new ArrayList is set on the user, so later edits to the user's list
                        // leave the response's list alone.
                        user.setAccounts(new ArrayList<>(accounts));

                        final User newUser = new User();
                        // The session gets a fresh copy while the edited original goes to loadUser
                        // for the database; the accounts are emitted only after both finish.
                        BeanUtils.copyProperties(newUser, user);
                        return sessionManager.setUserAsync(newUser)
                                .flatMapCompletable(newUser1 -> realmInteractor.loadUser(user))
                                .andThen(Single.just(accounts));
                    }
                    return Single.just(accounts);
                }).onErrorResumeNext(throwable -> {
                    // Only offline errors use the fallback: the last stored SessionManager row
                    // supplies the user, copied out of Realm so its accounts stay usable after the
                    // realm closes; any other error, or a missing session or user, is passed on.
                    if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                        // connection offline error
                        try (Realm realm = Realm.getDefaultInstance()) {
                            SessionManager sessionManager = RealmInteractorImpl.getLastObject(realm, SessionManager.class);
                            if (sessionManager != null) {
                                User user = sessionManager.getUser();
                                if (user != null) {
                                    User copiedUser = RealmInteractorImpl.copyObjectProperties(realm, user);
                                    if (copiedUser != null) {
                                        return Single.just(copiedUser.getAccounts());
                                    }
                                }
                            }
                        }
                    }
                    return Single.error(throwable);
                });
    }

    @Override
    public Single<Account> getAccount(long id) {
        // The fetched account is written to Realm and the result of that write is emitted.
        return accountServiceSingle.flatMap(accountService -> accountService.getAccount(id).singleOrError())
                .flatMap(accountResponse -> RealmInteractorImpl.copyToRealmOrUpdateAsync(accountResponse.getAccount()))
                .onErrorResumeNext(throwable -> {
                    // Offline errors fall back to the stored account with this id, copied out of
                    // Realm before it closes; otherwise the error is passed on.
                    if (OfflineErrorManager.checkIfOfflineError(throwable)) {
                        // connection offline error
                        try (Realm realm = Realm.getDefaultInstance()) {
                            Account account = RealmInteractorImpl.getRealmObjectById(realm, Account.class, id);
                            if (account != null) {
                                Account copiedAccount = RealmInteractorImpl.copyObjectProperties(realm, account);
                                if (copiedAccount != null) {
                                    return Single.just(copiedAccount);
                                }
                            }
                        }
                    }
                    return Single.error(throwable);
                });
    }

    @Override
    public Single<RealmResults<Account>> getUserAccountList(Realm realm) {
        // getUser().getId() is read when this method is called, not on subscription, so a missing
        // user throws at once rather than through the Single.
        return getUserAccountList(realm, sessionManager.getUser().getId());
    }

    @Override
    public Single<RealmResults<Account>> getUserAccountList(Realm realm, long userId) {
        // The query runs on the caller's realm at subscription, so it must be subscribed on that
        // realm's thread before the caller closes it, and the caller owns that realm's lifetime.
        return Single.create(emitter -> emitter.onSuccess(realm.where(Account.class)
                .equalTo("userId", userId).findAll()));
    }

    @Override
    public Single<Account> addAccount(Account account) {
        // Only detail and typeId are sent; the account added to the user's list is the one the
        // server returns.
        BaseAccountRequest request = new BaseAccountRequest();
        request.setDetail(account.getDetail());
        request.setTypeId(account.getTypeId());

        return accountServiceSingle.flatMap(accountService -> accountService.addAccount(request).singleOrError())
                .flatMap(accountResponse -> {
                    final Account addedAccount = accountResponse.getAccount();
                    User user = sessionManager.getUser();
                    if (user != null) {
                        // The user's own list is changed in place and set back before the copy is
                        // made, and the same user is then saved through loadUser.
                        final ArrayList<Account> accounts = user.getAccounts();
                        accounts.add(addedAccount);
                        user.setAccounts(accounts);

                        final User newUser = new User();
                        BeanUtils.copyProperties(newUser, user);
                        return sessionManager.setUserAsync(newUser)
                                .flatMapCompletable(newUser1 -> realmInteractor.loadUser(user))
                                .andThen(Single.just(addedAccount));
                    }
                    return Single.just(addedAccount);
                });
    }

    @Override
    public Single<Account> updateAccount(Account account) {
        return accountServiceSingle.flatMap(accountService -> accountService.updateAccount(account.getId(), account).singleOrError())
                .flatMap(accountResponse -> {
                    final Account updatedAccount = accountResponse.getAccount();
                    final Account newAccount = new Account();
                    // The copy is what gets emitted, while the server instance is handed to
                    // loadAccount for Realm.
                    BeanUtils.copyProperties(newAccount, updatedAccount);

                    return realmInteractor.loadAccount(updatedAccount).andThen(Single.just(newAccount));
                })
                .flatMap(updatedAccount -> {
                    User user = sessionManager.getUser();
                    if (user != null) {
                        final ArrayList<Account> accounts = user.getAccounts();
                        // remove finds the old entry by Account equality; if no element equals the
                        // passed account, the updated one is still added alongside the existing
                        // entries.
                        accounts.remove(account);
                        accounts.add(updatedAccount);
                        user.setAccounts(accounts);

                        final User newUser = new User();
                        BeanUtils.copyProperties(newUser, user);
                        // Unlike add and delete, no loadUser call follows here; only the session
                        // user is replaced.
                        return sessionManager.setUserAsync(newUser).flatMap(newUser1 -> Single.just(updatedAccount));
                    }
                    return Single.just(updatedAccount);
                });
    }

    @Override
    public Completable deleteAccount(Account account) {
        // Order: server delete, then the session user update and loadUser, then the Realm row
        // removed by id; an error at any step skips the steps after it.
        return accountServiceSingle.flatMap(accountService -> accountService.deleteAccount(account.getId()).singleOrError())
                .flatMap(accountResponse -> {
                    final Account newAccount = new Account();
                    // The argument itself is copied, and the response body is not read.
                    BeanUtils.copyProperties(newAccount, account);

                    return Single.just(newAccount);
                })
                .flatMap(deletedAccount -> {
                    User user = sessionManager.getUser();
                    if (user != null) {
                        final ArrayList<Account> accounts = user.getAccounts();
                        // The entry is removed by Account equality, so nothing is removed if no
                        // element equals the copy.
                        accounts.remove(deletedAccount);
                        user.setAccounts(accounts);

                        final User newUser = new User();
                        BeanUtils.copyProperties(newUser, user);
                        return sessionManager.setUserAsync(newUser)
                                .flatMapCompletable(newUser1 -> realmInteractor.loadUser(user))
                                .andThen(Single.just(deletedAccount));
                    }
                    return Single.just(deletedAccount);
                }).flatMapCompletable(deletedAccount -> realmInteractor.deleteAccount(deletedAccount.getId()));
    }
}
