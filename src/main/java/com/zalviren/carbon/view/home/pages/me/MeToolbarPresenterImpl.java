package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenEditModeInMePageEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Shows the session user on the Me page and again whenever the stored session changes (an edited
 * profile, added or removed accounts): SessionManagersChangeListener runs the same chain as the
 * first load. A user without accounts gets them fetched once. Also opens edit mode when asked
 * through the bus.
 */
public class MeToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeToolbarView> implements MeToolbarPresenter {

    private final UserInteractor userInteractor;
    private final AccountInteractor accountInteractor;

    private Realm realm;
    private RealmResults<SessionManager> sessionManagerRealmResults;
    private boolean isAccountListChecked;

    public MeToolbarPresenterImpl(UserInteractor userInteractor, AccountInteractor accountInteractor) {
        this.userInteractor = userInteractor;
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(MeToolbarView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
        fetchUser();
    }

    private void fetchUser() {
        addDisposable(userInteractor.getSession(realm)
                .flatMap(sessionManagers -> {
                    sessionManagerRealmResults = sessionManagers;
                    sessionManagerRealmResults.addChangeListener(new SessionManagersChangeListener(this));
                    return getSessionManager(sessionManagers);
                })
                .flatMap(SessionManager::getUserAsync)
                .flatMap(this::checkUserAccountList)
                .subscribeWith(new UserUpdateSingleObserver()));
    }

    /**
     * The stored session, detached from Realm; fails when there is none.
     */
    Single<SessionManager> getSessionManager(RealmResults<SessionManager> sessionManagers) {
        return Single.fromCallable(() -> {
            if (ListUtils.isListEmpty(sessionManagers)) {
                throw new NullPointerException("Session is empty");
            }
            SessionManager sessionManager = RealmInteractorImpl.copyObjectProperties(realm, sessionManagers.last());
            if (sessionManager == null) {
                throw new NullPointerException("Session is not valid");
            }
            return sessionManager;
        });
    }

    /**
     * A user without accounts gets the list from the back end (which also stores it) once while
     * the page is shown: storing it changes the session again, and a user who really has no
     * accounts must not be fetched on every change. If the fetch fails the user is shown as
     * stored.
     */
    Single<User> checkUserAccountList(User user) {
        if (isAccountListChecked || ListUtils.isListNotEmpty(user.getAccounts())) {
            return Single.just(user);
        }
        isAccountListChecked = true;
        return accountInteractor.getUserAccountList()
                .map(accounts -> {
                    user.setAccounts(new ArrayList<>(accounts));
                    return user;
                })
                .onErrorReturnItem(user);
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.removeAllChangeListeners(sessionManagerRealmResults);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    public void handleOpenEditModeInMePageEvent(OpenEditModeInMePageEvent openEditModeInMePageEvent) {
        Logger.d(TAG, "handleOpenEditModeInMePageEvent() called");
        if (view != null) {
            view.openEditMode();
        }
    }

    @Subscribe
    public void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        RealmInteractorImpl.removeAllChangeListeners(sessionManagerRealmResults);
    }

    /**
     * Shows the user; the page's state follows the load.
     */
    class UserUpdateSingleObserver extends WorkerDisposableSingleObserver<User> {

        UserUpdateSingleObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(User user) {
            super.onSuccess(user);
            view.updateUserView(user);
        }
    }
}
