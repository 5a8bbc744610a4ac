/*
 * Runs one reactive chain, once a view is attached, that decides between the home and intro
 * screens. The chain registers an anonymous Intercom user, asks for the app version, and then
 * either shows an update dialog or restores the saved session. After that it loads six data sets
 * through Single.zip. Success sends the view home, and an error at any step sends it to intro.
 * checkGoingIntro fails when no token or user is stored, which is what routes a logged-out start
 * to intro.
 */
package com.zalviren.carbon.view.splash;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.bugsnag.android.Bugsnag;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

public class SplashActivityPresenterImpl extends BaseActivityPresenterImpl<SplashActivityView>
        implements SplashActivityPresenter {

    private final SessionManager sessionManager;
    private final UserInteractor userInteractor;
    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;

    public SplashActivityPresenterImpl(SessionManager sessionManager,
                                       UserInteractor userInteractor,
                                       EventInteractor eventInteractor,
                                       ConnectionInteractor connectionInteractor) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(SplashActivityView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);

        eventBusManager.post(new RemoveChangeListenerEvent());

        executeCheck();
    }

    private void executeCheck() {
        // The anonymous Intercom registration comes first and the version check second, so the
        // flatMap below runs only after both succeed.
        addDisposable(IntercomManager.registerUnidentifiedUser()
                .andThen(eventInteractor.checkAppVersion())
                .flatMapCompletable(s -> {
                    Logger.d(TAG, "executeCheck: checkAppVersion: storeUrl: " + s);
                    // A non-empty string is treated as a store URL and switches to the update
                    // dialog, whose Completable is never signalled, so the chain waits there. An
                    // empty result goes on to the session check instead.
                    return TextUtilsFrame.isNotEmpty(s) ? (view.showUpdateAppDialog(s)) : checkGoingIntro();
                })
                .andThen(Single.zip(
                        eventInteractor.getMyEvents(),
                        CarbonAppInfoHelper.isWhiteLabel() ? eventInteractor.getAllEventList() :
                                eventInteractor.getFeaturedEvents(),
                        userInteractor.getMyself(),
                        connectionInteractor.getConnections(),
                        connectionInteractor.getIncomingConnections(),
                        connectionInteractor.getOutgoingConnections(),
                        (myEvents, featuredEvents, myself, connections, incomingConnections, outGoingConnections) -> {
                            Logger.d(TAG, "executeCheck() called myEventList: " + myEvents);
                            Logger.d(TAG, "executeCheck() called featuredEventList: " + featuredEvents);
                            Logger.d(TAG, "executeCheck() called myself: " + myself);
                            Logger.d(TAG, "executeCheck() called connectionList: " + connections);
                            Logger.d(TAG, "executeCheck() called incomingConnectionList: " + incomingConnections);
                            Logger.d(TAG, "executeCheck() called outgoingConnectionList: " + outGoingConnections);

                            // The loaded values are only logged. The zip emits an already
                            // completed Completable that is never subscribed, just so onSuccess
                            // has a value to receive.
                            return Completable.complete();
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Completable>(
                        view, true, false) {
                    @Override
                    public void onSuccess(Completable completable) {
                        super.onSuccess(completable);
                        Logger.d(TAG, "onSuccess() executeCheck called with: completable = [" +
                                completable + "]");
                        SplashActivityPresenterImpl.this.view.goToHome();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.e(TAG, "onError: ", e);
                        // Any failure ends here and leads to intro, whether it comes from
                        // Intercom, the version check, the session check or data loading.
                        SplashActivityPresenterImpl.this.view.goToIntro();
                    }
                }));
    }

    /**
     * Emits the stored user only when the session manager has a non-empty token and a user.
     * Otherwise it fails with "There is no user".
     */
    private Completable checkGoingIntro() {
        Logger.d(TAG, "checkGoingIntro() called");

        return Single.create(new SingleOnSubscribe<User>() {
            @Override
            public void subscribe(SingleEmitter<User> emitter) throws Exception {
                if (sessionManager != null && TextUtilsFrame.isNotEmpty(sessionManager.getToken())) {
                    User user = sessionManager.getUser();
                    if (user != null) {
                        // Tags crash reports with the user's id, email and full name, formatted
                        // from the name holder string, before the identified Intercom
                        // registration.
                        Bugsnag.setUser(String.valueOf(user.getId()),
                                user.getEmail(),
                                ResourceHelper.getStringById(R.string.name_surname_holder,
                                        user.getFirstName(), user.getLastName()));

                        emitter.onSuccess(user);
                        return;
                    }
                }
                emitter.onError(new RuntimeException("There is no user"));
            }
        })
                .flatMapCompletable(IntercomManager::registerIdentifiedUser)
                .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable throwable) throws Exception {
                        return IntercomManager.registerUnidentifiedUser()
                                .andThen(Completable.error(throwable));
                    }
                })
                .concatWith(FMS.deleteInstanceId());
    }
}
