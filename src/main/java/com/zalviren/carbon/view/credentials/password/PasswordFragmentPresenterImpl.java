/*
 * Backs the password page with two independent actions. Submitting a password makes no network
 * call here: it posts the e-mail and password on the event bus for whichever presenter subscribes
 * to FirebaseEmailEvent. A reset request goes through the user interactor, its subscription is
 * passed to addDisposable, and success or failure is shown as a snackbar.
 */
package com.zalviren.carbon.view.credentials.password;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.FirebaseEmailEvent;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * The password goes to the login or sign-up presenter as a FirebaseEmailEvent on the event bus;
 * a reset request goes to the back end, which sends the e-mail.
 */
public class PasswordFragmentPresenterImpl extends BasePresenterImpl<PasswordFragmentView> implements PasswordFragmentPresenter {

    /**
     * Used only by the reset request.
     */
    private final UserInteractor userInteractor;

    public PasswordFragmentPresenterImpl(UserInteractor userInteractor) {
        this.userInteractor = userInteractor;
    }

    @Override
    public void executeFirebase(String email, String password) {
        // The e-mail is logged as given, but the password is masked.
        Logger.d(TAG, "executeFirebase() called with: email = [" + email + "], password = [***]");
        eventBusManager.post(new FirebaseEmailEvent(email, password));
    }

    @Override
    public void executeResetPassword(String email) {
        addDisposable(userInteractor.sendResetPassword(email)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The success text is built with the e-mail, so the user sees which
                        // address the reset went to.
                        PasswordFragmentPresenterImpl.this.view.showSnackbar(
                                ResourceHelper.getStringById(R.string.login_forgot_password_sent, email));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the error's own message; for a throwable without one, null is
                        // passed.
                        PasswordFragmentPresenterImpl.this.view.showSnackbarError(e.getMessage());
                    }
                }));
    }
}
