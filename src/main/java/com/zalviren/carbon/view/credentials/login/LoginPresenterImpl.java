/*
 * Drives sign-in for the login screen across Facebook, Google, LinkedIn and email/password. After
 * a provider sign-in succeeds, it fetches the Firebase access token and runs executeUserSignIn.
 * That chain does the backend login, stores the returned user, loads the session and logs the
 * sign-in to Intercom under the provider id. checkLogin subscribes such a chain with a worker
 * observer bound to the view and opens the splash screen on completion, and each subscription is
 * registered through addDisposable. An entered email first goes through checkEmailAtBackend, which
 * rejects addresses tied to other providers, before the password page opens.
 */
package com.zalviren.carbon.view.credentials.login;

import com.zalviren.carbon.model.event.FirebaseEmailEvent;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.credentials.BaseCredentialsPresenterImpl;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.observers.DisposableCompletableObserver;

public class LoginPresenterImpl extends BaseCredentialsPresenterImpl<LoginView> implements LoginPresenter {

    public LoginPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor,
                              LinkedInAuthInteractor linkedInAuthInteractor) {
        super(sessionManager, userInteractor, linkedInAuthInteractor);
    }

    @Override
    protected void onFacebookLoginSuccess(FirebaseUser firebaseUser) {
        super.onFacebookLoginSuccess(firebaseUser);
        view.onContentState();
        // The provider id is used only for the Intercom sign-in log.
        executeProviderSignIn("facebook.com");
    }

    @Override
    protected void onGooglePlusLoginSuccess(FirebaseUser firebaseUser) {
        super.onGooglePlusLoginSuccess(firebaseUser);
        view.onContentState();
        executeProviderSignIn("google.com");
    }

    @Override
    protected void onLinkedInLoginSuccess(FirebaseUser firebaseUser) {
        super.onLinkedInLoginSuccess(firebaseUser);
        view.onContentState();
        executeProviderSignIn("linkedin.com");
    }

    private void executeProviderSignIn(final String providerId) {
        addDisposable(checkLogin(firebaseAuthInteractor.getAccessToken()
                .flatMapCompletable(accessToken -> executeUserSignIn(accessToken.getToken(), providerId))));
    }

    @Override
    public void checkEmailForPassword(final String email) {
        // Checking against the "password" provider means an email registered only through a social
        // provider gets an error instead of the password page.
        addDisposable(checkEmailAtBackend(email, "password")
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((LoginView) LoginPresenterImpl.this.view).openPasswordPage(email);
                    }

                }));
    }

    private Completable executeUserSignIn(String accessToken, String providerId) {
        // The steps run strictly in order. The Intercom log starts only after the session loads,
        // and any failure skips the remaining steps and goes to the observer's error path.
        return userInteractor.login(accessToken)
                .flatMap(baseUserResponse -> sessionManager.setUserAsync(baseUserResponse.getUser()))
                .flatMapCompletable(user -> sessionManager.loadSession())
                .concatWith(IntercomManager.logSignedIn(providerId));
    }

    @Override
    protected Completable checkEmailAtBackend(String email, String provider) {

        return userInteractor.checkUserForLogin(email, provider)
                .flatMap(user -> firebaseAuthInteractor.fetchSignInMethodsForEmail(email))
                .flatMapCompletable(signInMethods -> {
                    // Example: methods ["google.com"] with provider "password" fails and names
                    // google.com. An empty list passes, and so does any list that contains the
                    // provider.
                    if (ListUtils.isListNotEmpty(signInMethods) && !signInMethods.contains(provider)) {
                        return Completable.error(new OnPurposeException(getHaveAnotherProviderError(signInMethods.get(0))));
                    }
                    return Completable.complete();
                });
    }

    private DisposableCompletableObserver checkLogin(Completable checkEmail) {
        return checkEmail
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((LoginView) LoginPresenterImpl.this.view).goToSplash();
                    }

                });
    }

    @Override
    public void handleFirebaseEmailEvent(FirebaseEmailEvent event) {
        super.handleFirebaseEmailEvent(event);
        // Email sign-in here goes straight to Firebase with the event's credentials, then follows
        // the same backend chain under "password".
        addDisposable(checkLogin(firebaseAuthInteractor.signInFirebase(event.getEmail(), event.getPassword())
                .flatMapCompletable(accessToken -> executeUserSignIn(accessToken.getToken(), "password"))));
    }

}
