/*
 * On each change to a Realm SessionManager result set, this listener reloads the current user and
 * hands it to the presenter's observer. Each change starts a new chain: select the session
 * manager, load its user asynchronously, then run checkUserAccountList. The disposable is
 * registered with the presenter so they are disposed together.
 */
package com.zalviren.carbon.view.home.pages.me;

import androidx.annotation.NonNull;

import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.helper.Logger;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

class SessionManagersChangeListener implements RealmChangeListener<RealmResults<SessionManager>> {

    final MeToolbarPresenterImpl presenterImpl;

    SessionManagersChangeListener(MeToolbarPresenterImpl presenterImpl) {
        this.presenterImpl = presenterImpl;
    }

    @Override
    public void onChange(@NonNull RealmResults<SessionManager> sessionManagers) {
        Logger.d(presenterImpl.TAG, "onChange() called with: sessionManagers = [" + sessionManagers + "]");
        // Every change adds a new subscription. Earlier subscriptions that are still running are
        // not cancelled here.
        presenterImpl.addDisposable(
                presenterImpl.getSessionManager(sessionManagers)
                        .flatMap(SessionManager::getUserAsync)
                        .flatMap(presenterImpl::checkUserAccountList)
                        .subscribeWith(presenterImpl.new UserUpdateSingleObserver())
        );
    }
}
