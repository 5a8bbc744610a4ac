/*
 * Handles Firebase Cloud Messaging for the app, covering both new registration tokens and incoming
 * messages. A token is sent to Intercom, saved in default shared preferences under FIREBASE_TOKEN
 * and passed to IntercomManager. When a session with a user exists, the token is also reported to
 * the server through a user update. Incoming messages go to Intercom first, then to Layer,
 * dropping Layer messages whose conversation is stored as muted in Realm. Everything else is
 * broadcast inside the process and shown as a tray notification that opens the splash screen. The
 * stored token is shared state: getFirebaseToken compares fresh tokens against it, and a failed
 * server update clears it so the next fetch registers again.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.LayerNotification;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.MutedConversation;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.layer.sdk.services.LayerFcmService;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.intercom.android.sdk.push.IntercomPushClient;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.Map;

public class FMS extends FirebaseMessagingService {

    private static final String TAG = "FMS";
    /**
     * Preferences key holding the last token passed through registration; getFirebaseToken reads
     * it to decide whether a fresh token must be registered again.
     */
    public static final String FIREBASE_TOKEN = "firebaseToken";

    /**
     * A single static Intercom client is used both by the static registration path and by message
     * routing in onMessageReceived.
     */
    private final static IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override
    public void onNewToken(String token) {
        // Every new token Firebase issues goes through the full registration path below.
        super.onNewToken(token);

        Logger.d(TAG, "onTokenRefresh: " + token);
        // Code to save device token
        sendRegistrationToServer(token);
    }

    private synchronized void sendRegistrationToServer(String token) {
        Logger.d(TAG, "sendRegistrationToServer() called with: token = [" + token + "]");
        // The instance overload only supplies this service's Application to the static overload,
        // which getFirebaseToken also calls directly.
        sendRegistrationToServer(token, getApplication());
    }

    @SuppressLint("ApplySharedPref")
    private synchronized static void sendRegistrationToServer(String token, Application application) {
        BreadcrumbHelper.d(TAG, "sendRegistrationToServer() called with: token = [" + token + "], application = [" + application + "]");
        // A token that fails the non-empty check is ignored entirely: nothing is stored and no
        // remote party is told.
        if (TextUtilsFrame.isNotEmpty(token)) {

            //guard 1 : sending android push to intercom
            intercomPushClient.sendTokenToIntercom(application, token);

            //guard 2 : sending to pref
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
            // commit() writes synchronously, so the stored token is in place before the remote
            // calls below start and before any later getFirebaseToken reads it.
            pref.edit().putString(FIREBASE_TOKEN, token).commit();
            //guard 3 : sending to intercom session
            IntercomManager.updateNotificationKey(token);

            //guard 4 : sending to user to inform online server
            SessionManager sessionManager = SessionManager.getInstance();
            // The server is told only when a session with a non-empty session token and a user
            // exists; otherwise the token reaches only preferences and Intercom.
            if (sessionManager != null && TextUtilsFrame.isNotEmpty(sessionManager.getToken())) {
                User user = sessionManager.getUser();
                if (user != null) {
                    final AppComponent appComponent = CarbonApp.getInstance().getAppComponent();
                    // A fresh interactor is built from the app component each time, with the user
                    // service taken from the network manager Single once it emits.
                    final UserInteractorImpl userInteractor = new UserInteractorImpl(appComponent.sessionManager(),
                            appComponent.realmInteractor(),
                            appComponent.carbonNetworkManagerSingle()
                                    .flatMap((CarbonNetworkManager manager) -> Single.just(manager.getUserService())));
                    // The current user is sent as-is; the update runs on a new thread, and the
                    // caller does not wait for its outcome.
                    userInteractor.updateUser(user)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DisposableSingleObserver<User>() {
                                @Override
                                public void onSuccess(User user) {
                                    BreadcrumbHelper.d(TAG, "onSuccess() sendRegistrationToServer called with: user = [" + user.getId() + "]");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    BreadcrumbHelper.e(TAG, "onError: sendRegistrationToServer ", e);
                                    // Writing null removes the key, so the next getFirebaseToken
                                    // call sees nothing stored and registers the token again.
                                    pref.edit().putString(FIREBASE_TOKEN, null).commit();
                                }
                            });

                }
            }


        }
    }

    /**
     * Returns a lazy Single: nothing happens until subscription. The Firebase lookup is subscribed
     * on the single scheduler, and the reconciliation with the stored token runs on the main
     * thread.
     */
    @Nullable
    synchronized public static Single<String> getFirebaseToken() {
        Logger.d(TAG, "getFirebaseToken() called");
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                // Without the app instance, the Single fails with a NullPointerException instead
                // of calling Firebase.
                if (CarbonApp.getInstance() != null) {
                    FirebaseMessaging instance = FirebaseMessaging.getInstance();
                    // Auto-init is turned on before requesting the instance id so that Firebase
                    // generates tokens.
                    instance.setAutoInitEnabled(true);
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String token = instanceIdResult.getToken();
                            // The disposed checks stop a late Firebase callback from emitting into
                            // a Single whose subscriber has already gone.
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(token);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    });
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new NullPointerException("getFirebaseToken: Carbon App instance is null"));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((token) -> {
                    // Examples: with nothing stored, the fresh token is registered and emitted.
                    // With stored A and fresh B, B is registered and emitted. With stored A and
                    // fresh A, or a fresh token that fails the non-empty check, A is emitted with
                    // no registration.
                    CarbonApp carbonApp = CarbonApp.getInstance();
                    if (carbonApp != null) {
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(carbonApp.getApplicationContext());
                        String lastToken = pref.getString(FIREBASE_TOKEN, "");
                        if (lastToken != null && TextUtilsFrame.isNotEmpty(lastToken)) {
                            if (TextUtilsFrame.isNotEmpty(token) && !(lastToken.equals(token))) {
                                Logger.d(TAG, "getFirebaseToken: lastToken is not valid");
                                // Registration is called here on the main thread, so its
                                // preferences commit runs there too; only the server update moves
                                // to a new thread.
                                sendRegistrationToServer(token, carbonApp);
                                return Single.just(token);
                            } else {
                                Logger.d(TAG, "getFirebaseToken: lastToken is valid : " + lastToken);
                                return Single.just(lastToken);
                            }
                        } else {
                            Logger.d(TAG, "getFirebaseToken: lastToken is not valid");
                            sendRegistrationToServer(token, carbonApp);
                            return Single.just(token);
                        }
                    } else {
                        // The app instance is checked again because the Firebase callback arrives
                        // later than the first check.
                        return Single.error(new NullPointerException("getFirebaseToken: Carbon App instance is null"));
                    }
                });
    }

    /**
     * Returns a Completable that deletes the Firebase instance id, and with it the tokens issued
     * for it. The blocking deletion runs on a new thread when subscribed.
     */
    public synchronized static Completable deleteInstanceId() {
        BreadcrumbHelper.d(TAG, "deleteInstanceId() called");
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Exception e) {
                    // An exception from the deletion is only logged, and completion follows in
                    // every case.
                    Logger.e(TAG, "subscribe: deleteInstanceId: ", e);
                }
                emitter.onComplete();
            }
        })

                .subscribeOn(Schedulers.newThread())
                .retry(2);
    }

    /**
     * Called when a message is received.
     * Intercom and Layer messages are handed to their SDKs; muted Layer conversations are skipped.
     * Other messages are broadcast locally and shown in the system tray.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.d(TAG, "onMessageReceived() called notification with: remoteMessage = [" + remoteMessage.toString() + "]");


        //--BEGIN-- intercom notification integration
        Map<String, String> data = null;
        // If reading the data throws, the failure is logged and data stays null, so the Intercom
        // check is skipped and routing falls through to the Layer and local paths.
        try {
            data = remoteMessage.getData();
        } catch (Exception e) {
            BreadcrumbHelper.e(TAG, "onMessageReceived: ", e);
        }
        if (data != null && intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);

        }
        //--END-- intercom notification integration

        else if (LayerFcmService.isLayerMessage(remoteMessage)) {
            // Every Layer message ends inside this branch: it is either dropped because its
            // conversation is muted or handed to the Layer SDK. It never reaches the local
            // broadcast below.
            final AppComponent appComponent = CarbonApp.getInstance().getAppComponent();
            Gson gson = appComponent.gson();
            Map<String, String> layerData = remoteMessage.getData();
            LayerNotification layerNotification;
            if (layerData != null) {
                // The "layer" data entry holds JSON, from which only the conversation identifier
                // is used.
                layerNotification = gson.fromJson(layerData.get("layer"), LayerNotification.class);


                if (layerNotification != null) {
                    String conversationId = layerNotification.getConversationIdentifier();
                    if (TextUtilsFrame.isNotEmpty(conversationId)) {
                        // try-with-resources closes this thread's Realm instance on every exit,
                        // including the early return for a muted conversation.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            MutedConversation mutedConversation = realm.where(MutedConversation.class)
                                    .equalTo("id", layerNotification.getConversationIdentifier())
                                    .findFirst();
                            // A MutedConversation row with this id drops the message completely,
                            // so Layer never sees it and no tray notification is posted.
                            if (mutedConversation != null) {
                                Logger.d(TAG, "onMessageReceived: conversation is muted id: " + conversationId);
                                return;
                            }
                        }

                    }
                }
            }
            boolean isHandled = LayerFcmService.handleMessageReceived(remoteMessage, this);
            Logger.d(TAG, "onMessageReceived: layer is handled message : " + isHandled);
            return;
        }


        // Remaining messages have their data copied into intent extras and are broadcast inside
        // the process under FCMBroadcastReceiver's filter. They then go to the tray whether or not
        // any receiver was registered.
        Bundle data1 = getBundleData(remoteMessage);

        Intent intent = new Intent();
        intent.setAction(FCMBroadcastReceiver.FILTER_NAME);
        intent.putExtras(data1);
        // sendBroadcast returns true when at least one receiver matched the intent.
        boolean isQueued = LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        Logger.d(TAG, "onMessageReceived: broadcast was received and foreground: " + String.valueOf(isQueued));
        sendNotificationToSystemTray(remoteMessage, intent);
    }

    private void sendNotificationToSystemTray(RemoteMessage remoteMessage, Intent intent) {
        Logger.d(TAG, "sendNotificationToSystemTray() called with: remoteMessage = [" + remoteMessage + "], intent = [" + intent + "]");
        // The choice rests only on whether the data holds a "layer" key; such messages go back to
        // the Layer SDK, and all others become a local notification.
        if (isLayerNotification(remoteMessage)) {
            boolean result = LayerFcmService.handleMessageReceived(remoteMessage, getApplicationContext());
            Logger.v(TAG, "Layer Notification Handled: " + result);
        } else {
            processSocioNotification(remoteMessage, intent);
        }

    }

    /**
     * A notification is posted only when the message has a notification payload and a non-empty
     * message id; any other message ends in the error log at the bottom. Tapping the notification
     * opens the splash screen with all of the message's data extras.
     */
    private void processSocioNotification(RemoteMessage remoteMessage, Intent intent) {
        Logger.d(TAG, "processSocioNotification() called with: remoteMessage = [" + remoteMessage + "], intent = [" + intent + "]");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            Intent networkIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
            // drops any existing task so the splash screen starts fresh.
            networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (intent.getExtras() != null) {
                networkIntent.putExtras(intent.getExtras());
            }
            // The notification id as request code gives each tray notification a PendingIntent,
            // and so extras, of its own.
            int notificationId = String.valueOf(remoteMessage.getMessageId()).hashCode();
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                    networkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The builder and the channel created below use the same channel id from resources, so
            // notifications land in that channel.
            String channelId = ResourceHelper.getStringById(R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(getNotificationIcon())
                            .setColor(ResourceHelper.getColorIntById(R.color.color_accent))
                            .setTicker(notification.getTitle())
                            .setLights(ContextCompat.getColor(this, android.R.color.holo_orange_dark), 1000, 1000)
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getBody())
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null && TextUtilsFrame.isNotEmpty(remoteMessage.getMessageId())) {
                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists with the same id does not add a
                    // second one, so repeating this for each notification is harmless.
                    NotificationChannel channel = new NotificationChannel(channelId, ResourceHelper.getStringById(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }

                // Notifications with the same message id hash to the same notification id, so a
                // redelivered message replaces its earlier tray entry instead of adding another.
                notificationManager.notify(notificationId, notificationBuilder.build());
                return;
            }
        }
        Logger.e(TAG, "processSocioNotification: error for notification");
    }

    public static int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    /**
     * Detects Layer payloads by the "layer" data key, the same key onMessageReceived parses as
     * JSON.
     */
    private boolean isLayerNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        return data != null && data.containsKey("layer");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.d(TAG, "onDeletedMessages() called");
    }

    /**
     * An intent is treated as coming from FCM when its extras contain the message id key; a null
     * extras bundle gives false.
     */
    public static boolean hasFcmMessage(Intent intent) {
        final Bundle bundle = intent.getExtras();
        return bundle != null && bundle.containsKey("google.message_id");
    }

    /**
     * Same extras test as hasFcmMessage, but for the "layer" key.
     */
    public static boolean hasLayerFcmMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("layer");
    }

    /**
     * extract bundle from remote message
     */
    private Bundle getBundleData(RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        // Each data entry is copied as a string extra, and empty data gives an empty bundle rather
        // than null, so putExtras in onMessageReceived always receives a bundle.
        if (remoteMessage.getData().size() > 0) {
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

}
