/*
 * Keeps a Layer messaging client connected and authenticated for the logged-in session. It also
 * stores per-conversation mute flags in Realm. setupLayer registers the connection and
 * authentication listeners, connects, and starts a ticker that re-checks the client every INTERVAL
 * seconds. Listener callbacks then drive the rest: a connect or error runs checkClient, a
 * challenge nonce is exchanged for a token through LayerService, and a successful authentication
 * updates the user identity on the server. Each background subscription goes into one
 * CompositeDisposable, which deAuthenticate clears, and the volatile isRetryingOnGoing flag stops
 * the ticker from starting a new attempt while one is still pending.
 */
package com.zalviren.carbon.provider.network.interactor.layer;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.realm.MutedConversation;
import com.zalviren.carbon.model.response.LayerTokenResponse;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.LayerService;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.messaging.Identity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameSingleObserver;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

public class LayerInteractorImpl implements LayerInteractor {

    /**
     * Built from getClass() at runtime, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Used both as the ticker's initial delay and its period, so the first check runs 10 seconds
     * after setupLayer and then every 10 seconds.
     */
    protected static final int INTERVAL = 10; // in seconds

    /**
     * Each flatMap on this Single subscribes to it again, so every token or identity request gets
     * the service afresh.
     */
    private Single<LayerService> layerServiceSingle;
    /**
     * Holds every subscription started here, including the ticker, so one clear() in
     * deAuthenticate stops them all.
     */
    private final CompositeDisposable compositeDisposable;
    private LayerClient layerClient;

    /**
     * Written from the ticker's io thread and from observer callbacks on other threads, so it is
     * volatile to keep reads current across threads.
     */
    private volatile boolean isRetryingOnGoing;

    public LayerInteractorImpl(Single<LayerService> layerServiceSingle, LayerClient layerClient) {
        this.layerServiceSingle = layerServiceSingle;
        this.layerClient = layerClient;

        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Connect and error events both lead to checkClient, which authenticates or updates identity
     * as needed. A disconnect only logs, and the ticker later notices it and reconnects.
     */
    private LayerConnectionListener layerConnectionListener = new LayerConnectionListener() {
        @Override
        public void onConnectionConnected(LayerClient layerClient) {
            checkClient();
        }

        @Override
        public void onConnectionDisconnected(LayerClient layerClient) {
            Log.d(TAG, "onConnectionDisconnected() called with: layerClient = [" + layerClient + "]");
        }

        @Override
        public void onConnectionError(LayerClient layerClient, LayerException e) {
            Log.e(TAG, "onConnectionError: ", e);
            checkClient();
        }
    };

    /**
     * retry(2) subscribes to executeClient again if its body throws, giving up to three attempts.
     * The observer then clears the retry flag whether the chain completes or fails.
     */
    private void checkClient() {
        Log.d(TAG, "checkClient() called");
        addDisposable(
                executeClient()
                        .retry(2)
                        .subscribeWith(new LayerDisposableObserver()));
    }

    /**
     * Three cases: a disconnected client is told to connect; a connected client with an
     * authenticated user only has its identity updated; any other connected client is
     * deauthenticated and then authenticated again. A null client skips straight to completion.
     */
    private Completable executeClient() {
        return Completable.create(emitter -> {
            if (layerClient != null) {
                if (!layerClient.isConnected()) {
                    layerClient.connect();
                } else {
                    if (layerClient.isAuthenticated()) {
                        Identity authenticatedUser = layerClient.getAuthenticatedUser();
                        if (authenticatedUser != null) {
                            Uri id = authenticatedUser.getId();
                            Log.d(TAG, "checkClient: Layer Already Authenticated with: " + id);
                            // The retry flag is then cleared by the observer on
                            // updateLayerIdentity's chain, because this emitter stays open inside
                            // the composite.
                            updateLayerIdentity();
                            // already authenticated: returns without completing the emitter
                            return;
                        }
                    }
                    Log.d(TAG, "checkClient: Layer Auth Required");
                    try {
                        // authenticate() runs whether deauthentication succeeds, fails or throws,
                        // so the client always gets a fresh authentication attempt. That attempt
                        // then continues through layerAuthenticationListener.
                        Util.deauthenticate(layerClient, new Util.DeauthenticationCallback() {
                            @Override
                            public void onDeauthenticationSuccess(LayerClient client) {
                                Log.d(TAG, "onDeauthenticationSuccess() checkClient called with: client = [" + client + "]");
                                layerClient.authenticate();
                            }

                            @Override
                            public void onDeauthenticationFailed(LayerClient client, String e) {
                                Log.e(TAG, "onDeauthenticationFailed: checkClient ", new RuntimeException(e));
                                layerClient.authenticate();
                            }
                        });
                    } catch (Exception exception) {
                        Log.e(TAG, "checkClient: ", exception);
                        layerClient.authenticate();
                    }
                }
            }
            // Reached on the connect and re-authentication paths before the deauthentication
            // callbacks fire, so completion here does not mean the client is authenticated.
            emitter.onComplete();
        });
    }

    private void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * An authentication error starts the checkClient cycle again, and a challenge is answered with
     * a server-issued token.
     */
    private LayerAuthenticationListener layerAuthenticationListener = new LayerAuthenticationListener() {
        @Override
        public void onAuthenticated(LayerClient layerClient, String s) {
            Log.d(TAG, "onAuthenticated() called with: layerClient = [" + layerClient + "], s = [" + s + "]");
            updateLayerIdentity();
        }

        @Override
        public void onDeauthenticated(LayerClient layerClient) {
            Log.d(TAG, "onDeauthenticated() called with: layerClient = [" + layerClient + "]");
        }

        @Override
        public void onAuthenticationChallenge(LayerClient layerClient, String s) {
            Log.d(TAG, "onAuthenticationChallenge() called with: layerClient = [" + layerClient + "], nonce = [" + s + "]");
            generateToken(s);
        }

        @Override
        public void onAuthenticationError(LayerClient layerClient, LayerException e) {
            Log.e(TAG, "onAuthenticationError: ", e);
            checkClient();
        }
    };

    /**
     * singleOrError turns the service Observable into a Single that fails if it emits no item or
     * more than one. On success the token answers the challenge, and the retry flag stays set
     * until a later ticker pass or identity update clears it. Only a failure clears the flag here,
     * so the ticker can try again on its next tick.
     */
    private void generateToken(String nonce) {
        Logger.d(TAG, "generateToken() called with: nonce = [" + nonce + "]");
        addDisposable(
                layerServiceSingle
                        .flatMap(service -> service.getLayerToken(nonce).singleOrError())
                        .map(LayerTokenResponse::getLayerToken)
                        .subscribeWith(new FrameSingleObserver<String>() {
                            @Override
                            public void onSuccess(String string) {
                                super.onSuccess(string);
                                layerClient.answerAuthenticationChallenge(string);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                setRetryingOnGoing(false);
                            }
                        }));
    }

    /**
     * retry(2) sits before flatMapCompletable, so it repeats only the identity request, up to
     * three tries. A failure from FMS.deleteInstanceId() is not retried and goes straight to the
     * observer, which clears the retry flag either way.
     */
    private void updateLayerIdentity() {
        Log.d(TAG, "updateLayerIdentity() called");
        addDisposable(
                layerServiceSingle
                        .flatMap(service -> service.updateLayerUserIdentity().singleOrError())
                        .retry(2)
                        .flatMapCompletable(baseResponse -> {
                            Log.d(TAG, "updateLayerIdentity() called with: baseResponse = [" + baseResponse + "]");
                            return FMS.deleteInstanceId();
                        })
                        .subscribeWith(new LayerDisposableObserver()));
    }

    @Override
    public Completable setupLayer() {
        Log.d(TAG, "setupLayer() called");
        // Unregistering first means repeated setupLayer calls leave one registration of each
        // listener. Errors from unregistering are only logged, so registration still goes ahead.
        return Completable.create(emitter -> {
                    try {
                        layerClient.unregisterConnectionListener(layerConnectionListener);
                        layerClient.unregisterAuthenticationListener(layerAuthenticationListener);
                    } catch (Exception e) {
                        Log.e(TAG, "setupLayer: ", e);
                    }
                    layerClient.registerConnectionListener(layerConnectionListener);
                    layerClient.registerAuthenticationListener(layerAuthenticationListener);
                    layerClient.connect();
                    emitter.onComplete();
                })
                .concatWith(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter emitter) throws Exception {
                        Log.d(TAG, "subscribe() setupLayer called with: emitter = [" + emitter + "]");
                        // The ticker lives in compositeDisposable, not in the returned
                        // Completable, so it keeps running after that Completable completes. Only
                        // deAuthenticate's clear() stops it.
                        addDisposable(
                                Observable.interval(INTERVAL, INTERVAL, TimeUnit.SECONDS, Schedulers.io())
                                        .map(data -> true)
                                        .subscribeWith(new DisposableObserver<Boolean>() {
                                            @Override
                                            public void onNext(Boolean result) {
                                                Log.d(TAG, "onNext() setupLayer interval called with: ticker result = [" + result + "]");
                                                // Skips the tick while an attempt is pending. For
                                                // example, a tick that finds the client disconnected
                                                // sets the flag and calls connect(); the next ticks
                                                // do nothing until a listener path or
                                                // LayerDisposableObserver clears the flag.
                                                if (!isRetryingOnGoing) {
                                                    SessionManager sessionManager = SessionManager.getInstance();
                                                    // Checks run only for a signed-in session with a
                                                    // non-empty token and a user, so a logged-out app
                                                    // never forces reconnects.
                                                    if (sessionManager != null
                                                            && TextUtilsFrame.isNotEmpty(sessionManager.getToken())
                                                            && sessionManager.getUser() != null
                                                            && layerClient != null) {
                                                        // Fixes one problem per tick: connecting comes
                                                        // before authenticating, and only a tick that finds
                                                        // both true clears the flag.
                                                        if (!layerClient.isConnected()) {
                                                            Log.e(TAG, "onNext() setupLayer interval ", new RuntimeException("Layer client is not connected"));
                                                            setRetryingOnGoing(true);
                                                            layerClient.connect();
                                                        } else if (!layerClient.isAuthenticated()) {
                                                            Log.e(TAG, "onNext() setupLayer interval ", new RuntimeException("Layer client is not authenticated"));
                                                            setRetryingOnGoing(true);
                                                            layerClient.authenticate();
                                                        } else {
                                                            Log.d(TAG, "onNext() setupLayer interval : Layer is successfully connected and authenticated");
                                                            setRetryingOnGoing(false);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e(TAG, "onError: layer checker ", e);
                                            }

                                            @Override
                                            public void onComplete() {
                                                Log.d(TAG, "onComplete() layer checker  called");
                                            }
                                        }));
                        emitter.onComplete();
                    }
                }));
    }

    @Override
    public Completable deAuthenticate() {
        // Clearing first stops the ticker and any pending token or identity calls. The composite
        // stays usable, so a later setupLayer can add new subscriptions.
        return Completable.create(emitter -> {
            compositeDisposable.clear();
            try {
                Util.deauthenticate(layerClient, new Util.DeauthenticationCallback() {
                    @Override
                    public void onDeauthenticationSuccess(LayerClient layerClient) {
                        // Success, failure and a thrown exception all complete the Completable, so
                        // callers never receive an error from this method. The isDisposed checks
                        // skip signals nobody is listening for.
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onDeauthenticationFailed(LayerClient layerClient, String s) {
                        Log.e(TAG, "onDeauthenticationFailed: deAuthenticate ", new RuntimeException(s));
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "deAuthenticate: ", e);
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable updateMuteStatus(String conversationId, boolean isMute) {
        // No scheduler is applied, so the Realm is opened and the transaction runs on the
        // subscribing thread. try-with-resources closes the Realm even if the transaction throws,
        // and a throw inside create reaches the subscriber as an error.
        return Completable.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        MutedConversation dbCon =
                                realm.where(MutedConversation.class)
                                        .equalTo("id", conversationId)
                                        .findFirst();

                        // Muting an already muted id and unmuting one that is not stored both
                        // change nothing, so repeated calls are harmless.
                        if (isMute) {
                            if (dbCon == null) {
                                realm.copyToRealmOrUpdate(new MutedConversation(conversationId));
                            }
                        } else {
                            if (dbCon != null) {
                                RealmObject.deleteFromRealm(dbCon);
                            }
                        }
                    }
                });
                // Completion is signalled after executeTransaction returns, once the commit
                // has succeeded.
                emitter.onComplete();
            }
        });
    }

    /**
     * The only writer of the retry flag, shared by the ticker, generateToken and
     * LayerDisposableObserver.
     */
    private void setRetryingOnGoing(boolean isRetryingOnGoing) {
        this.isRetryingOnGoing = isRetryingOnGoing;
    }

    /**
     * Clears the retry flag on both completion and error, so a failed attempt cannot stop the
     * ticker from acting on later ticks.
     */
    private class LayerDisposableObserver extends DisposableCompletableObserver {
        @Override
        public void onComplete() {
            Log.d(TAG, "onComplete() called");
            setRetryingOnGoing(false);
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "onError: ", e);
            setRetryingOnGoing(false);
        }
    }
}
