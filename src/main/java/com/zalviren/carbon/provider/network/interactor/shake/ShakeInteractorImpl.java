/*
 * Runs one timed shake session: the coordinates become a room id through EventInteractor, a value
 * listener is attached to that room's node in the realtime database, and for the next 30 seconds a
 * 5-second main-thread ticker publishes the latest shaker list to the caller. The Firebase
 * callback and the ticker share one-element holder arrays created per connect call: addSafe writes
 * the received response, and the ticker compares it with the last one shown and, on a difference,
 * hands a sectioned list from getShakerResultList to the setter. Only one channel listener exists
 * per instance; it lives in fields guarded by the instance monitor and is removed by disconnect
 * when the stream completes, fails or is disposed.
 */
package com.zalviren.carbon.provider.network.interactor.shake;

import android.location.Location;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Shaker;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.response.ShakerResponse;
import com.zalviren.carbon.provider.helper.ShakerHelper;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShakeInteractorImpl implements ShakeInteractor {
    protected final String TAG = getClass().getSimpleName();

    final DatabaseReference databaseReferenceRoot;
    protected static final long SHAKER_PERIOD = 5; // in seconds
    protected static final long SHAKER_LENGTH = 30; // in seconds

    private final EventInteractor eventInteractor;
    /**
     * Read once at construction; this is the user left out of results, compared by equals.
     */
    private final User currentUser;
    final Gson gson;

    /**
     * Set together by ShakeChannelSubscriber and cleared together by disconnect; both are non-null
     * only while a channel listener is attached.
     */
    DatabaseReference databaseReferenceChannel;
    ValueEventListener valueEventListener;

    public ShakeInteractorImpl(EventInteractor eventInteractor, RealTimeManager realTimeManager) {
        this.eventInteractor = eventInteractor;
        this.databaseReferenceRoot = realTimeManager.getDatabaseReference();
        this.gson = CarbonApp.getInstance().getAppComponent().gson();
        currentUser = SessionManager.getCurrentUser();
    }

    @SuppressWarnings("Duplicates")
    @Override
    synchronized public Completable connect(final Location location, OnAsyncSetter<ShakerResultItem> rightElementSetter) {
        Logger.d(TAG, "connect() called with: location = [" + location + "]");
        // UTC start of this session, later compared with each shake time to mark shakers as
        // suggested.
        final long timestamp = DateHelper.getNowMillis("Etc/UTC");

        // holding response
        ShakerResponse[] visibleShakerResponseHolder = new ShakerResponse[1];
        // The receiving holder gets the newest response from the listener, and the visible holder
        // keeps the one last pushed to the setter; comparing the two lets a tick skip the setter
        // when nothing new arrived.
        ShakerResponse[] receivingShakerResponseHolder = new ShakerResponse[1];

        // 30 / 5 gives 6 ticks; the interval emits 0 to 5 at 5, 10, … 30 seconds after the
        // listener is attached, and take(6) then completes the stream.
        final int TOTAL_REPEAT = Long.valueOf(SHAKER_LENGTH / SHAKER_PERIOD).intValue();
        // The subscriber completes right after attaching, so ticking starts without waiting for
        // data; a value arriving between ticks is shown at the next tick.
        return eventInteractor
                // get channelId by passed location
                .getRoomId(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                .flatMapCompletable(channelId -> Completable.create(
                        new ShakeChannelSubscriber(this, channelId, receivingShakerResponseHolder, timestamp)))
                // periodically check the received response
                .andThen(Observable.interval(SHAKER_PERIOD, TimeUnit.SECONDS, AndroidSchedulers.mainThread()))
                // stop after the shaking length has passed
                .take(TOTAL_REPEAT)
                .doOnComplete(this::disconnect)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Detaches the listener before the error goes on, then throws it wrapped
                        // in a RuntimeException.
                        disconnect();
                        throw new RuntimeException(throwable);
                    }
                })
                .doOnDispose(this::disconnect)
                .flatMapCompletable(value -> {
                    Logger.d(TAG, "connect: map tick: " + String.valueOf(value));
                    ShakerResponse receiveShakerResponse = receivingShakerResponseHolder[0];
                    ShakerResponse visibleShakerResponse = visibleShakerResponseHolder[0];
                    // A tick pushes only when a response has arrived and differs from the one
                    // shown; ticks before the first value and repeats of an equal response push
                    // nothing.
                    if (receiveShakerResponse != null && (visibleShakerResponse == null || !visibleShakerResponse.equals(receiveShakerResponse))) {
                        visibleShakerResponseHolder[0] = receiveShakerResponse;
                        rightElementSetter.onArrayResult(getShakerResultList(receiveShakerResponse));
                    }
                    return Completable.complete();
                });
    }

    @SuppressWarnings("Duplicates")
    final synchronized void addSafe(ShakerResponse[] receivingShakerResponseHolder, ShakerResponse inputShakerResponse, long myTimestamp) {
        Logger.d(TAG, "addSafe() called with: receivingShakerResponseHolder = [" + Arrays.toString(receivingShakerResponseHolder) + "], inputShakerResponse = [" + inputShakerResponse + "], myTimestamp = [" + myTimestamp + "]");
        List<Shaker> inputShakerList = inputShakerResponse.getShakers();
        ListUtils.distinctList(inputShakerList);
        // Sorting is descending by shake time, so the newest shake comes first; it runs before the
        // equality check and reorders the incoming list whether or not that list is kept.
        Collections.sort(inputShakerList, (o1, o2) -> Long.compare(o2.getShakeTime(), o1.getShakeTime()));

        ShakerResponse currentShakerResponseHolder = receivingShakerResponseHolder[0];
        // A response equal to the stored one is ignored, so the stored one keeps the suggested
        // flags computed when it was first added.
        if (currentShakerResponseHolder == null || !currentShakerResponseHolder.equals(inputShakerResponse)) {
            Logger.d(TAG, "addSafe: will be added");
            if (ListUtils.isListNotEmpty(inputShakerList)) {
                int shakerListSize = inputShakerList.size();
                for (int index = 0; index < shakerListSize; index++) {
                    Shaker shaker = inputShakerList.get(index);
                    // Whether a shaker counts as suggested depends on its shake time against this
                    // session's start timestamp, as ShakerHelper decides.
                    shaker.setSuggested(ShakerHelper.isSuggested(myTimestamp, shaker.getShakeTime()));
                }
            }
            // Replacing the holder content is what the next tick detects; addSafe never touches
            // the visible holder.
            receivingShakerResponseHolder[0] = inputShakerResponse;
        }
    }

    /**
     * Builds the flat list given to the setter: a suggested header and its users, then a discover
     * header and its users, each section left out together with its header when empty.
     */
    @SuppressWarnings("Duplicates")
    synchronized private ArrayList<ShakerResultItem> getShakerResultList(ShakerResponse visibleShakerResponse) {
        Logger.d(TAG, "getShakerResultList() called with: shakerResponse = [" + visibleShakerResponse + "]");
        final ArrayList<ShakerResultItem> shakerResultList = new ArrayList<>();

        final ArrayList<User> suggestedList = new ArrayList<>();
        final ArrayList<User> discoverList = new ArrayList<>();

        List<Shaker> shakerList = visibleShakerResponse.getShakers();
        if (ListUtils.isListNotEmpty(shakerList)) {
            int shakerListSize = shakerList.size();
            for (int index = 0; index < shakerListSize; index++) {
                Shaker shaker = shakerList.get(index);
                User responseUser = shaker.getUser();
                // Null users and the current user are dropped, and each section keeps a user once,
                // at the first position met, which after addSafe's sort is their newest shake. A
                // user can still land in both sections if one shake is suggested and another is
                // not. Example: [U1 suggested, U2, U1 suggested, me] gives [suggested header, U1,
                // discover header, U2].
                if (responseUser != null && !responseUser.equals(currentUser)) {
                    if (shaker.isSuggested()) {
                        if (!suggestedList.contains(responseUser)) {
                            suggestedList.add(responseUser);
                        }
                    } else {
                        if (!discoverList.contains(responseUser)) {
                            discoverList.add(responseUser);
                        }
                    }
                }
            }
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    if (ListUtils.isListNotEmpty(suggestedList)) {
                        Header header = new Header(ResourceHelper.getStringById(R.string.shake_result_suggested_title));
                        shakerResultList.add(header);
                        shakerResultList.addAll(suggestedList);
                    }

                    if (ListUtils.isListNotEmpty(discoverList)) {
                        Header header = new Header(ResourceHelper.getStringById(R.string.shake_result_discover_title));
                        shakerResultList.add(header);
                        shakerResultList.addAll(discoverList);
                    }
                }
            });
        }
        return shakerResultList;
    }

    @Override
    synchronized public void disconnect() {
        Logger.d(TAG, "disconnect() called");
        // Does nothing unless both fields are set, so the repeated calls from completion, dispose
        // and the next subscribe after the first are no-ops.
        if (databaseReferenceChannel != null && valueEventListener != null) {
            databaseReferenceChannel.removeEventListener(valueEventListener);
            databaseReferenceChannel = null;
            valueEventListener = null;
        }
    }

    /**
     * Attaches {@link ShakeInteractorImpl} to the realtime node of a shake room:
     * shake/&lt;channelId&gt; holds {"shakers": [{"user": {...}, "shake_time": millis}, ...]},
     * written by the back end. Every value of the node is parsed into a
     * {@link ShakerResponse} and handed to addSafe; the listener stays until disconnect().
     */
    private static class ShakeChannelSubscriber implements CompletableOnSubscribe {

        static final String SHAKE_NODE = "shake";

        final ShakeInteractorImpl interactor;
        final String channelId;
        final ShakerResponse[] receivingShakerResponseHolder;
        final long timestamp;

        ShakeChannelSubscriber(ShakeInteractorImpl interactor, String channelId,
                              ShakerResponse[] receivingShakerResponseHolder, long timestamp) {
            this.interactor = interactor;
            this.channelId = channelId;
            this.receivingShakerResponseHolder = receivingShakerResponseHolder;
            this.timestamp = timestamp;
        }

        @Override
        public void subscribe(@NonNull CompletableEmitter emitter) {
            // Takes the same monitor as the synchronized methods, so swapping the listener cannot
            // interleave with disconnect or addSafe running on another thread.
            synchronized (interactor) {
                // Any listener from an earlier session is removed first, keeping at most one
                // attached per instance.
                interactor.disconnect();
                interactor.databaseReferenceChannel = interactor.databaseReferenceRoot.child(SHAKE_NODE).child(channelId);
                interactor.valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Object value = dataSnapshot.getValue();
                        // An absent node yields null and is ignored until shakers are written
                        // there.
                        if (value == null) {
                            return;
                        }
                        // The node is a plain map tree; it goes through JSON so the Gson names of the
                        // models apply.
                        ShakerResponse response = interactor.gson.fromJson(interactor.gson.toJsonTree(value), ShakerResponse.class);
                        // Responses without a shakers list are dropped here, because addSafe reads
                        // that list without a null check.
                        if (response != null && response.getShakers() != null) {
                            interactor.addSafe(receivingShakerResponseHolder, response, timestamp);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // Cancellation only logs; the ticker keeps running to its end and shows
                        // whatever arrived before.
                        Logger.e(interactor.TAG, "shake channel " + channelId + " cancelled", databaseError.toException());
                    }
                };
                interactor.databaseReferenceChannel.addValueEventListener(interactor.valueEventListener);
            }
            // Completes right after attaching, without waiting for data, which starts the interval
            // in connect at once.
            emitter.onComplete();
        }
    }
}
