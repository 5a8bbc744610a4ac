/*
 * Ends the Completable from RealmInteractorImpl.deleteAccount with the transaction's error when
 * Realm reports that an account deletion failed.
 */
package com.zalviren.carbon.provider.manager.realm;

import androidx.annotation.NonNull;

import io.reactivex.CompletableEmitter;
import io.realm.Realm;

class DeleteAccountError implements Realm.Transaction.OnError {

    final RealmInteractorImpl interactorImpl;
    final CompletableEmitter emitter;

    DeleteAccountError(RealmInteractorImpl interactorImpl, CompletableEmitter emitter) {

        this.interactorImpl = interactorImpl;
        this.emitter = emitter;
    }

    @Override
    public void onError(@NonNull Throwable error) {

        // Skipped once the subscriber has disposed, so nothing is signalled after a cancel.
        if (!emitter.isDisposed()) {

            emitter.onError(error);
        }
    }
}
