/*
 * Completes the Completable from RealmInteractorImpl.deleteAccount once the account-deletion
 * transaction has committed.
 */
package com.zalviren.carbon.provider.manager.realm;

import io.reactivex.CompletableEmitter;
import io.realm.Realm;

class DeleteAccountSuccess implements Realm.Transaction.OnSuccess {

    final RealmInteractorImpl interactorImpl;
    final CompletableEmitter emitter;

    DeleteAccountSuccess(RealmInteractorImpl interactorImpl, CompletableEmitter emitter) {

        this.interactorImpl = interactorImpl;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess() {

        // A subscriber that already disposed receives no completion signal.
        if (!emitter.isDisposed()) {

            emitter.onComplete();
        }
    }
}
