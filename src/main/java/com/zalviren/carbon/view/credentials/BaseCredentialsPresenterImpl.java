package com.zalviren.carbon.view.credentials;

import android.content.Intent;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.FirebaseEmailEvent;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Shared work of login and sign-up. A provider sign-in (Facebook, Google, LinkedIn) signs in to
 * Firebase, checks the account's e-mail at the back end with checkEmailAtBackend, then hands the
 * Firebase user to the matching on...LoginSuccess hook. The password page's e-mail and password
 * arrive as a FirebaseEmailEvent.
 */
public abstract class BaseCredentialsPresenterImpl<V extends BaseCredentialsView> extends BaseActivityPresenterImpl<V>
        implements BaseCredentialsPresenter<V> {

    protected static final int RC_GOOGLE_SIGN_IN = 9001;
    protected static final String LINKEDIN_PROVIDER_ID = "linkedin.com";

    protected final SessionManager sessionManager;
    protected final UserInteractor userInteractor;
    protected final LinkedInAuthInteractor linkedInAuthInteractor;
    /**
     * Built in attachView, since the Google client needs the view's activity.
     */
    protected FirebaseAuthInteractor firebaseAuthInteractor;
    protected FacebookAuthInteractor facebookAuthInteractor;

    public BaseCredentialsPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor,
                                        LinkedInAuthInteractor linkedInAuthInteractor) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.linkedInAuthInteractor = linkedInAuthInteractor;
    }

    @Override
    public void attachView(V view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        firebaseAuthInteractor = new FirebaseAuthInteractorImpl(view.getSelfActivity());
        facebookAuthInteractor = new FacebookAuthInteractorImpl(firebaseAuthInteractor);
    }

    /**
     * Completes when the e-mail may go on with this provider; otherwise fails with a message for
     * the user.
     */
    protected abstract Completable checkEmailAtBackend(String email, String provider);

    protected void onFacebookLoginSuccess(FirebaseUser firebaseUser) {
        Logger.d(TAG, "onFacebookLoginSuccess() called with: firebaseUser = [" + firebaseUser.getUid() + "]");
    }

    protected void onGooglePlusLoginSuccess(FirebaseUser firebaseUser) {
        Logger.d(TAG, "onGooglePlusLoginSuccess() called with: firebaseUser = [" + firebaseUser.getUid() + "]");
    }

    protected void onLinkedInLoginSuccess(FirebaseUser firebaseUser) {
        Logger.d(TAG, "onLinkedInLoginSuccess() called with: firebaseUser = [" + firebaseUser.getUid() + "]");
    }

    /**
     * The password page's e-mail and password; subclasses sign in or go on with them.
     */
    @Subscribe
    public void handleFirebaseEmailEvent(FirebaseEmailEvent event) {
        Logger.d(TAG, "handleFirebaseEmailEvent() called with: email = [" + event.getEmail() + "]");
    }

    @Override
    public void loginWithFacebook() {
        executeProviderLogin(facebookAuthInteractor.login(view.getSelfActivity()), FacebookAuthProvider.PROVIDER_ID);
    }

    /**
     * Opens Google's sign-in; its result comes back through onActivityResult.
     */
    @Override
    public void loginWithGoogle() {
        Intent signInIntent = firebaseAuthInteractor.getGoogleSignInClient().getSignInIntent();
        view.getSelfActivity().startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    /**
     * The LinkedIn profile is exchanged at the back end for a Firebase custom token; the Firebase
     * user then gets the member's name and picture.
     */
    @Override
    public void loginWithLinkedIn() {
        executeProviderLogin(linkedInAuthInteractor.login()
                .flatMap(linkedInUser -> userInteractor
                        .loginWithCustom(linkedInUser.getUid(), linkedInUser.getEmail(), "linkedin")
                        .flatMap(customToken -> firebaseAuthInteractor.signInWithCustomToken(customToken))
                        .flatMap(firebaseUser -> firebaseAuthInteractor.updateFirebaseUserWithLinkedIn(linkedInUser))),
                LINKEDIN_PROVIDER_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            executeProviderLogin(firebaseAuthInteractor.signInFirebaseWithData(data), GoogleAuthProvider.PROVIDER_ID);
        } else {
            facebookAuthInteractor.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    private void executeProviderLogin(Single<FirebaseUser> providerLogin, String providerId) {
        addDisposable(providerLogin
                .flatMap(firebaseUser -> checkEmailAtBackend(firebaseUser.getEmail(), providerId)
                        .andThen(Single.just(firebaseUser)))
                .subscribeWith(new WorkerDisposableSingleObserver<FirebaseUser>(view, true) {
                    @Override
                    public void onSuccess(FirebaseUser firebaseUser) {
                        super.onSuccess(firebaseUser);
                        if (FacebookAuthProvider.PROVIDER_ID.equals(providerId)) {
                            onFacebookLoginSuccess(firebaseUser);
                        } else if (GoogleAuthProvider.PROVIDER_ID.equals(providerId)) {
                            onGooglePlusLoginSuccess(firebaseUser);
                        } else {
                            onLinkedInLoginSuccess(firebaseUser);
                        }
                    }
                }));
    }

    /**
     * "This e-mail is registered with X" for the first sign-in method Firebase has for it.
     */
    protected String getHaveAnotherProviderError(String provider) {
        int providerName;
        if (EmailAuthProvider.PROVIDER_ID.equals(provider)) {
            providerName = R.string.credentials_provider_password;
        } else if (GoogleAuthProvider.PROVIDER_ID.equals(provider)) {
            providerName = R.string.credentials_provider_google;
        } else if (FacebookAuthProvider.PROVIDER_ID.equals(provider)) {
            providerName = R.string.credentials_provider_facebook;
        } else {
            providerName = R.string.credentials_provider_linkedin;
        }
        return ResourceHelper.getStringById(R.string.credentials_another_provider_error,
                ResourceHelper.getStringById(providerName));
    }
}
