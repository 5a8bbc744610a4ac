/*
 * Runs inside the async transaction started by RealmInteractorImpl.deleteAccount and removes every
 * Account row whose id field equals the stored id.
 */
package com.zalviren.carbon.provider.manager.realm;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Account;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmResults;

class DeleteAccountTransaction implements Realm.Transaction {

    final RealmInteractorImpl interactorImpl;
    final long id;

    DeleteAccountTransaction(RealmInteractorImpl interactorImpl, long id) {

        this.interactorImpl = interactorImpl;
        this.id = id;
    }

    @Override
    public void execute(@NonNull Realm realm) {

        RealmResults<Account> accounts = RealmInteractorImpl.getRealmResultsById(realm, Account.class, id);

        // An unknown id matches nothing, so the transaction commits with no change; if several
        // rows share the id, all of them are deleted.
        if (ListUtils.isListNotEmpty(accounts)) {

            accounts.deleteAllFromRealm();
        }
    }
}
