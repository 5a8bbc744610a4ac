package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * The social accounts of the session user: server calls mirrored into the session and Realm.
 */
public interface AccountInteractor {

    Single<List<Account>> getUserAccountList();

    Single<Account> getAccount(long id);

    Single<RealmResults<Account>> getUserAccountList(Realm realm);

    Single<RealmResults<Account>> getUserAccountList(Realm realm, long userId);

    Single<Account> addAccount(Account account);

    Single<Account> updateAccount(Account account);

    Completable deleteAccount(Account account);
}
