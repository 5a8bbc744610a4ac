/*
 * Runs the settings screen's logout and account-deletion flows as RxJava chains added to the
 * presenter's disposables. Both end in executeClearSession, which posts two bus events with a
 * pause after each, then clears the stored session, deauthenticates the layer interactor and logs
 * out of IntercomManager. Deletion first re-authenticates through the sign-in method Firebase
 * reports for the stored email and requires the resulting email to match. It then removes the
 * Firebase account, and only after that deletes the backend user. The Google path parks its
 * emitter in a field that onActivityResult resolves, and attachView must run before checkDelete to
 * build the auth interactors.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.layer.LayerInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SettingsPresenterImpl extends BaseToolbarFragmentPresenterImpl<SettingsView> implements SettingsPresenter {

    // Delay in seconds after each session event is fired
    private static final int DELAY_SECOND = 1;

    private final UserInteractor userInteractor;
    private final SessionManager sessionManager;

    private final LayerInteractor layerInteractor;

    /**
     * Assigned in attachView from the view's base activity, not in the constructor, so it is null
     * until a view is attached; the Facebook interactor is built on top of it.
     */
    FirebaseAuthInteractor firebaseAuthInteractor;

    /**
     * Built from firebaseAuthInteractor in attachView; its callback manager receives the Facebook
     * login results that onActivityResult forwards.
     */
    private FacebookAuthInteractor facebookAuthInteractor;

    private LinkedInAuthInteractor linkedInAuthInteractor;

    /**
     * Holds the pending Google re-authentication from checkDelete until onActivityResult succeeds
     * or fails it; each new Google attempt overwrites it.
     */
    SingleEmitter<String> googleSignInEmitter;

    //region Initialization

    public SettingsPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor, LayerInteractor layerInteractor, LinkedInAuthInteractor linkedInAuthInteractor) {
        // Only the injected collaborators are set here; the two auth interactors that need an
        // activity are created later in attachView.
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.layerInteractor = layerInteractor;
        this.linkedInAuthInteractor = linkedInAuthInteractor;

    }

    @Override
    public void attachView(SettingsView view, CompositeDisposable disposable) {
        super.attachView(view, disposable);
        // The Google client must be set up before the Facebook client, because
        // FacebookAuthInteractorImpl is constructed from firebaseAuthInteractor and would
        // otherwise receive null.
        setUpGoogleClient();
        setUpFacebookClient();
    }

    private void setUpGoogleClient() {
        firebaseAuthInteractor = new FirebaseAuthInteractorImpl(view.getBaseActivity());
    }

    private void setUpFacebookClient() {
        facebookAuthInteractor = new FacebookAuthInteractorImpl(firebaseAuthInteractor);
    }

    //endregion

    //region Disposal

    private Completable fireRemoveChangeListenerEvent() {
        // The event is posted only when the chain is subscribed, not when this Completable is
        // built, and the appended timer then holds the chain for DELAY_SECOND.
        return Completable.create(emitter -> {
            eventBusManager.post(new RemoveChangeListenerEvent());
            emitter.onComplete();
        }).concatWith(Completable.timer(DELAY_SECOND, TimeUnit.SECONDS, AndroidSchedulers.mainThread()));
    }

    private Completable fireClearSessionEvent() {
        return Completable.create(emitter -> {
            eventBusManager.post(new ClearSessionEvent());
            emitter.onComplete();
        }).concatWith(Completable.timer(DELAY_SECOND, TimeUnit.SECONDS, AndroidSchedulers.mainThread()));
    }

    /**
     * concatWith starts each step only after the previous one completes, so listeners are removed
     * and views are told to clear before the stored session is wiped; an error in any step skips
     * all later steps.
     */
    private Completable executeClearSession() {
        return fireRemoveChangeListenerEvent()
                // fires an event to trigger clear session on all views
                .concatWith(fireClearSessionEvent())
                // clears the stored session
                .concatWith(sessionManager.clearSession())
                .concatWith(layerInteractor.deAuthenticate())
                .concatWith(IntercomManager.logout());
    }

    //endregion

    //region Logout

    @Override
    public void logout() {
        Logger.d(TAG, "logout() called");

        // The logged-out event is recorded before anything is cleared, andThen defers
        // executeClearSession until it completes, and goToSplash runs only if the whole chain
        // completes.
        addDisposable(Completable.create(emitter -> {
            IntercomManager.logLoggedOut();
            emitter.onComplete();
        }).andThen(executeClearSession())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        SettingsPresenterImpl.this.view.goToSplash();
                    }
                }));
    }

    //endregion

    //region Account Delete

    @Override
    public void checkDelete() {
        // Read once when the chain is built; it is both the lookup key for sign-in methods and the
        // value the re-authenticated email must match, ignoring case.
        String email = sessionManager.getUser().getEmail();
        addDisposable(firebaseAuthInteractor.fetchSignInMethodsForEmail(email)
                .flatMap(providers -> { // authenticate
                    // Each branch yields the email to verify. The password branch returns the
                    // stored email itself, so a mismatch can only come from the Facebook, Google
                    // or fallback branch.
                    Logger.d(TAG, "providers: " + Arrays.toString(providers.toArray()));
                    // Providers are tested in this fixed order, so an email with both password and
                    // Facebook methods takes the password branch, and a list with none of the
                    // three, including an empty one, falls to linkedInAuthInteractor.
                    if (providers.contains(EmailAuthProvider.PROVIDER_ID)) {
                        // Email/Password authenticate
                        return view.getPasswordFromUser()
                                .flatMap(s -> firebaseAuthInteractor.signInFirebase(email, s))
                                .map(authResult -> email);
                    } else if (providers.contains(FacebookAuthProvider.PROVIDER_ID)) {
                        // Facebook authenticate
                        return facebookAuthInteractor.logout()
                                .andThen(facebookAuthInteractor.login(view.getSelf()))
                                .flatMap(firebaseUser -> Single.just(Objects.requireNonNull(firebaseUser.getEmail())));
                    } else if (providers.contains(GoogleAuthProvider.PROVIDER_ID)) {
                        // Google+ authenticate, the result arrives in onActivityResult
                        return firebaseAuthInteractor.signOutFromGooglePlus()
                                .andThen(Single.<String>create(mEmitter -> {
                                    // The emitter is stored before the sign-in activity starts, so
                                    // onActivityResult can resolve this Single; until then it
                                    // emits nothing.
                                    googleSignInEmitter = mEmitter;
                                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(firebaseAuthInteractor.getGoogleClient());
                                    // The request code 9001 must match the code that
                                    // onActivityResult tests.
                                    view.getBaseActivity().startActivityForResult(signInIntent, 9001);
                                }));
                    } else {
                        view.onContentState();
                        return linkedInAuthInteractor.logout(view.getBaseActivity())
                                .andThen(linkedInAuthInteractor.login())
                                .flatMap(linkedInUser -> {
                                    String linkedInEmail = linkedInUser.getEmail();
                                    // The fallback identity is exchanged with the backend for a
                                    // custom token that signs in to Firebase, and the email
                                    // compared later comes from the fallback user, not from
                                    // Firebase.
                                    return userInteractor.loginWithCustom(linkedInUser.getUid(), linkedInEmail, "linkedin")
                                            .flatMap(token -> firebaseAuthInteractor.signInWithCustomToken(token))
                                            .flatMap(firebaseUser -> Single.just(linkedInEmail));
                                });
                    }
                })
                .flatMapCompletable(verifiedEmail -> Completable.create(emitter -> {
                    // verify email
                    if (verifiedEmail.equalsIgnoreCase(email)) {
                        // verification completed
                        emitter.onComplete();
                    } else {
                        // verification failed
                        emitter.onError(new OnPurposeException(
                                ResourceHelper.getStringById(R.string.settings_delete_account_correct_email_error, email)));
                    }
                })).andThen(firebaseAuthInteractor.removeAccount())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                    // Reached only after verification and Firebase account removal both completed;
                    // a failure in either goes to onError, and the backend user is then never
                    // deleted.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        SettingsPresenterImpl.this.deleteAccount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Verification failures show their own message, invalid credentials show
                        // the exception's text, and a null email from requireNonNull or a Google
                        // ApiException shows the correct-email prompt; anything else shows a
                        // generic retry message.
                        String message;
                        if (e instanceof OnPurposeException) {
                            message = e.getMessage(); // verification failed
                        } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            message = e.getLocalizedMessage();
                        } else if (e instanceof NullPointerException || e instanceof ApiException) {
                            message = ResourceHelper.getStringById(R.string.settings_delete_account_correct_email_error, email);
                        } else {
                            message = ResourceHelper.getStringById(R.string.please_try_again);
                        }

                        SettingsPresenterImpl.this.view.showSnackbarError(message);
                    }
                }));
    }

    private void deleteAccount() {
        Logger.d(TAG, "deleteAccount() called");

        // The user id is read when the chain is built, before executeClearSession wipes the
        // session; the deletion is logged only after the backend delete completes.
        addDisposable(userInteractor.deleteUser(sessionManager.getUser().getId())
                .concatWith(Completable.create(emitter -> {
                    IntercomManager.logDeletedAccount();
                    emitter.onComplete();
                }))
                .concatWith(executeClearSession())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        SettingsPresenterImpl.this.view.goToSplash();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001: Google sign-in request code
        if (requestCode == 9001) {
            // Resolves the emitter parked by checkDelete's Google branch; the isDisposed checks
            // skip emitting when the deletion chain was disposed while the sign-in activity was
            // open.
            addDisposable(firebaseAuthInteractor.signInFirebaseWithData(data)
                    .subscribeWith(new WorkerDisposableSingleObserver<FirebaseUser>(view, false, false) {
                        @Override
                        public void onSuccess(FirebaseUser firebaseUser) {
                            super.onSuccess(firebaseUser);
                            if (!googleSignInEmitter.isDisposed()) {
                                googleSignInEmitter.onSuccess(Objects.requireNonNull(firebaseUser.getEmail()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (!googleSignInEmitter.isDisposed()) {
                                googleSignInEmitter.onError(e);
                            }
                        }
                    }));
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            // The Facebook login request code is forwarded to the callback manager owned by
            // facebookAuthInteractor; any other request code is ignored here.
            facebookAuthInteractor.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

}
