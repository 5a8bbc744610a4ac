/*
 * The presenter behind the bio screen. On attach, it reads the stored user to prefill the field
 * and creates the Firebase auth interactor from the view's activity. Sign-up sets the bio and gets
 * a token by email/password sign-up or from the current login. It then creates the user on the
 * server, stores and reloads the session, logs the sign-up and sends the view to splash. An update
 * sends the changed user to the server, stores it, reloads the session and closes the screen. Each
 * chain is registered with addDisposable.
 */
package com.zalviren.carbon.view.bio;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityPresenterImpl;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public class BioActivityPresenterImpl extends BaseToolbarActivityPresenterImpl<BioActivityView> implements BioActivityPresenter {

    private SessionManager sessionManager;
    protected UserInteractor userInteractor;
    /**
     * Null until attachView runs setUpGoogleClient. executeUserSignUp depends on it, so the view
     * must be attached first.
     */
    protected FirebaseAuthInteractor firebaseAuthInteractor;

    public BioActivityPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
    }

    @Override
    public void attachView(BioActivityView view, CompositeDisposable appSubscriptions) {
        super.attachView(view, appSubscriptions);
        addDisposable(sessionManager
                .getUserAsync()
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, true, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        // With no stored user the field stays empty.
                        if (user != null) {
                            view.fillBio(user.getBio());
                        }

                    }
                }));
        // Runs after super.attachView, so the view it reads the activity from is already set.
        setUpGoogleClient();
    }

    private void setUpGoogleClient() {
        firebaseAuthInteractor = new FirebaseAuthInteractorImpl(view.getActivity());
    }

    @Override
    public void executeUserSignUp(String providerType, String password, String bio) {
        Logger.d(TAG, "executeUserSignUp() called with: providerType = [" + providerType + "], password = [***], bio = [" + bio + "]");

        addDisposable(sessionManager
                .getUserAsync()
                .flatMap(user -> {
                    // The bio is set on the user object that the session returned; the later steps
                    // send and store that same object.
                    user.setBio(bio);
                    return Single.just(user);
                })
                .flatMap(user -> {
                    // Only the exact value "password" creates a new Firebase email/password
                    // account. Any other value, including the "" default from missing extras, uses
                    // the current access token.
                    if (providerType.equals("password")) {
                        return firebaseAuthInteractor
                                .signUpFirebase(user.getEmail(), password)
                                .flatMap(accessToken -> {
                                    user.setToken(accessToken.getToken());
                                    return Single.just(user);
                                });
                    } else {
                        return firebaseAuthInteractor
                                .getAccessToken()
                                .flatMap(accessToken -> {
                                    user.setToken(accessToken.getToken());
                                    return Single.just(user);
                                });
                    }
                })
                .flatMap(user -> userInteractor.createUser(user))
                .flatMap(user -> sessionManager.setUserAsync(user.getUser()))
                .flatMapCompletable(user -> sessionManager.loadSession())
                .concatWith(IntercomManager.logSignedUp(providerType))
                .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The qualified name makes clear this is the presenter's view field.
                        BioActivityPresenterImpl.this.view.goToSplash();
                    }
                }));
    }

    @Override
    public void executeUpdateBio(String bio) {
        addDisposable(sessionManager
                .getUserAsync()
                .flatMap(user -> {
                    user.setBio(bio);
                    // Unlike createUser, updateUser's result is passed straight to setUserAsync
                    // with no unwrapping.
                    return userInteractor.updateUser(user);
                })
                .flatMap(user -> sessionManager
                        .setUserAsync(user))
                .flatMapCompletable(user -> sessionManager.loadSession())
                .subscribeWith(new WorkerDisposableCompletableObserver(view) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        BioActivityPresenterImpl.this.view.closeBio();
                    }
                })
        );
    }
}
