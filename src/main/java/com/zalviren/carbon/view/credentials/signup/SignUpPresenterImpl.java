package com.zalviren.carbon.view.credentials.signup;

import android.text.TextUtils;

import com.zalviren.carbon.model.event.FirebaseEmailEvent;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.credentials.BaseCredentialsPresenterImpl;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;

/**
 * Sign-up: the e-mail must be free at the back end, which leaves the new (or planner-made ghost)
 * user in the session. The password page then leads to the info form with type "password"; a
 * provider sign-in leads there with the provider's name and picture filled in.
 */
public class SignUpPresenterImpl extends BaseCredentialsPresenterImpl<SignUpView> implements SignUpPresenter {

    public SignUpPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor,
                               LinkedInAuthInteractor linkedInAuthInteractor) {
        super(sessionManager, userInteractor, linkedInAuthInteractor);
    }

    @Override
    public void checkEmailForPassword(String email) {
        addDisposable(checkEmailAtBackend(email, EmailAuthProvider.PROVIDER_ID)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        SignUpPresenterImpl.this.view.openPasswordPage(email);
                    }
                }));
    }

    @Override
    protected Completable checkEmailAtBackend(String email, String provider) {
        return userInteractor.checkUserForSignUp(email, provider).ignoreElement();
    }

    /**
     * The Firebase account is created on the bio step, so the password only travels on.
     */
    @Override
    public void handleFirebaseEmailEvent(FirebaseEmailEvent event) {
        super.handleFirebaseEmailEvent(event);
        view.goToInfoPage(EmailAuthProvider.PROVIDER_ID, event.getPassword());
    }

    @Override
    protected void onFacebookLoginSuccess(FirebaseUser firebaseUser) {
        super.onFacebookLoginSuccess(firebaseUser);
        goToInfoPage(firebaseUser, FacebookAuthProvider.PROVIDER_ID);
    }

    @Override
    protected void onGooglePlusLoginSuccess(FirebaseUser firebaseUser) {
        super.onGooglePlusLoginSuccess(firebaseUser);
        goToInfoPage(firebaseUser, GoogleAuthProvider.PROVIDER_ID);
    }

    @Override
    protected void onLinkedInLoginSuccess(FirebaseUser firebaseUser) {
        super.onLinkedInLoginSuccess(firebaseUser);
        goToInfoPage(firebaseUser, LINKEDIN_PROVIDER_ID);
    }

    /**
     * Fills the session user's empty name and picture from the provider account, then opens the
     * info form with the account's ID token.
     */
    private void goToInfoPage(FirebaseUser firebaseUser, String providerId) {
        addDisposable(SessionManager.createUserWithFirebase(firebaseUser)
                .flatMap(providerUser -> sessionManager.getUserAsync()
                        .map(user -> {
                            if (TextUtils.isEmpty(user.getFirstName())) {
                                user.setFirstName(providerUser.getFirstName());
                            }
                            if (TextUtils.isEmpty(user.getLastName())) {
                                user.setLastName(providerUser.getLastName());
                            }
                            if (TextUtils.isEmpty(user.getPictureUrl())) {
                                user.setPictureUrl(providerUser.getPictureUrl());
                            }
                            return providerUser.getToken();
                        }))
                .subscribeWith(new WorkerDisposableSingleObserver<String>(view, true) {
                    @Override
                    public void onSuccess(String token) {
                        super.onSuccess(token);
                        SignUpPresenterImpl.this.view.goToInfoPage(providerId, token);
                    }
                }));
    }
}
