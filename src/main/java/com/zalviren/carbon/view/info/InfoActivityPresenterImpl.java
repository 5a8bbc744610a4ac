/*
 * attachView builds the Facebook interactor from the view's activity and loads the session user
 * into the form. Both submit paths start with fillSessionUser, which copies the form values onto
 * the session's User object. Camera, library, Facebook and LinkedIn all end by passing a photo URL
 * to view.setPhotoUrl. onActivityResult hands results to the Facebook interactor created in
 * attachView, so attachView must run before any Facebook call.
 */
package com.zalviren.carbon.view.info;

import android.content.Intent;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityPresenterImpl;
import com.drarerex.imagepicker.PickerManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fills the form from the session user. In sign-up the form is kept on the session user until the
 * bio step creates the account; in update mode it is sent to the back end at once. Failures show
 * as a snackbar, the form stays.
 */
public class InfoActivityPresenterImpl extends BaseToolbarActivityPresenterImpl<InfoActivityView> implements InfoActivityPresenter {

    private final SessionManager sessionManager;
    private final UserInteractor userInteractor;
    private final LinkedInAuthInteractor linkedInAuthInteractor;
    /**
     * Not final because it is built in attachView from the view's activity; retrieveFromFacebook
     * and onActivityResult dereference it, so calling them before attachView throws.
     */
    private FacebookAuthInteractor facebookAuthInteractor;

    public InfoActivityPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor,
                                     LinkedInAuthInteractor linkedInAuthInteractor) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.linkedInAuthInteractor = linkedInAuthInteractor;
    }

    @Override
    public void attachView(InfoActivityView view, CompositeDisposable appSubscriptions) {
        // super runs first so the view and the disposables are in place before the interactor and
        // the user load use them.
        super.attachView(view, appSubscriptions);
        facebookAuthInteractor = new FacebookAuthInteractorImpl(new FirebaseAuthInteractorImpl(view.getActivity()));
        addDisposable(sessionManager
                .getUserAsync()
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, true, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        // In both branches prepareInputFields comes after the form has its
                        // content, whether filled from the user or left empty.
                        InfoActivityPresenterImpl.this.view.fillUserInfo(user);
                        InfoActivityPresenterImpl.this.view.prepareInputFields();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No user yet: the form starts empty.
                        InfoActivityPresenterImpl.this.view.onContentState();
                        InfoActivityPresenterImpl.this.view.prepareInputFields();
                    }
                }));
    }

    /**
     * Only the session copy of the user changes here; nothing goes to the back end. goToBio is
     * reached only if the session user could be read, and otherwise the error is shown and the
     * form stays.
     */
    @Override
    public void executeGoingBio(String photoUrl, String firstName, String lastName, String title,
                                String locationId, String locationAddress) {
        addDisposable(fillSessionUser(photoUrl, firstName, lastName, title, locationId, locationAddress)
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, true, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        InfoActivityPresenterImpl.this.view.goToBio();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError(e);
                    }
                }));
    }

    /**
     * The steps run in order: fill the session user, send it with updateUser, store the answer
     * with setUserAsync, then reload the session. closeInfo runs only when all four succeed; a
     * failure at any step skips the rest and shows its message.
     */
    @Override
    public void executeUpdate(String photoUrl, String firstName, String lastName, String title,
                              String locationId, String locationAddress) {
        // The back end's answer, not the form, is what gets stored.
        addDisposable(fillSessionUser(photoUrl, firstName, lastName, title, locationId, locationAddress)
                .flatMap(userInteractor::updateUser)
                .flatMap(sessionManager::setUserAsync)
                .flatMapCompletable(user -> sessionManager.loadSession())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        InfoActivityPresenterImpl.this.view.closeInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError(e);
                    }
                }));
    }

    /**
     * Field mapping: photoUrl goes to pictureUrl, title to info, locationId to placeId and
     * locationAddress to placeAddress. The User emitted by getUserAsync is changed and returned,
     * not a new one.
     */
    private Single<User> fillSessionUser(String photoUrl, String firstName, String lastName, String title,
                                         String locationId, String locationAddress) {
        return sessionManager.getUserAsync()
                .map(user -> {
                    user.setPictureUrl(photoUrl);
                    user.setFirstName(firstName);
                    user.setLastName(lastName);
                    user.setInfo(title);
                    user.setPlaceId(locationId);
                    user.setPlaceAddress(locationAddress);
                    return user;
                });
    }

    @Override
    public void takePhoto() {
        pickPhoto(true);
    }

    @Override
    public void chooseFromLibrary() {
        pickPhoto(false);
    }

    /**
     * The activity is read at once, so a view must be attached when this is called.
     */
    private void pickPhoto(boolean fromCamera) {
        Logger.d(TAG, "pickPhoto() called with: fromCamera = [" + fromCamera + "]");
        new PickerManager(view.getActivity(), fromCamera, imageUri -> {
            // The picker answers later, after the view may have been detached, so the URI is only
            // set while a view is present.
            if (view != null) {
                view.setPhotoUrl(imageUri.toString());
            }
        }).start();
    }

    @Override
    public void retrieveFromFacebook() {
        addDisposable(facebookAuthInteractor.getProfilePictureUrl(view.getActivity())
                .subscribeWith(photoObserver()));
    }

    @Override
    public void retrieveFromLinkedIn() {
        // Logs in to LinkedIn and keeps only the picture URL of the returned user.
        addDisposable(linkedInAuthInteractor.login()
                .map(linkedInUser -> linkedInUser.getPictureUrl())
                .subscribeWith(photoObserver()));
    }

    /**
     * A new observer is made for each request. Success puts the URL in the photo field, and
     * failure goes to showError.
     */
    private WorkerDisposableSingleObserver<String> photoObserver() {
        return new WorkerDisposableSingleObserver<String>(view, true, false) {
            @Override
            public void onSuccess(String photoUrl) {
                super.onSuccess(photoUrl);
                InfoActivityPresenterImpl.this.view.setPhotoUrl(photoUrl);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError(e);
            }
        };
    }

    /**
     * Switching to the content state ends the loading display, so the form stays usable. The
     * snackbar shows the throwable's message, which can be null if the exception was built without
     * one.
     */
    private void showError(Throwable e) {
        view.onContentState();
        view.showSnackbarError(e.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's login screen answers here.
        facebookAuthInteractor.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
