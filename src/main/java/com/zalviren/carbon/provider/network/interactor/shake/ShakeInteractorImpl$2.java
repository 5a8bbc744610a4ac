package com.zalviren.carbon.provider.network.interactor.shake;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.response.ShakerResponse;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Attaches {@link ShakeInteractorImpl} to the realtime node of a shake room (the class name is the
 * one its caller uses): shake/&lt;channelId&gt; holds {"shakers": [{"user": {...}, "shake_time":
 * millis}, ...]}, written by the back end. Every value of the node is parsed into a
 * {@link ShakerResponse} and handed to addSafe; the listener stays until disconnect().
 */
class ShakeInteractorImpl$2 implements CompletableOnSubscribe {

    static final String SHAKE_NODE = "shake";

    final ShakeInteractorImpl interactor;
    final String channelId;
    final ShakerResponse[] receivingShakerResponseHolder;
    final long timestamp;

    ShakeInteractorImpl$2(ShakeInteractorImpl interactor, String channelId,
                          ShakerResponse[] receivingShakerResponseHolder, long timestamp) {
        this.interactor = interactor;
        this.channelId = channelId;
        this.receivingShakerResponseHolder = receivingShakerResponseHolder;
        this.timestamp = timestamp;
    }

    @Override
    public void subscribe(@NonNull CompletableEmitter emitter) {
        synchronized (interactor) {
            interactor.disconnect();
            interactor.databaseReferenceChannel = interactor.databaseReferenceRoot.child(SHAKE_NODE).child(channelId);
            interactor.valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Object value = dataSnapshot.getValue();
                    if (value == null) {
                        return;
                    }
                    // The node is a plain map tree; it goes through JSON so the Gson names of the
                    // models apply.
                    ShakerResponse response = interactor.gson.fromJson(interactor.gson.toJsonTree(value), ShakerResponse.class);
                    if (response != null && response.getShakers() != null) {
                        interactor.addSafe(receivingShakerResponseHolder, response, timestamp);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Logger.e(interactor.TAG, "shake channel " + channelId + " cancelled", databaseError.toException());
                }
            };
            interactor.databaseReferenceChannel.addValueEventListener(interactor.valueEventListener);
        }
        emitter.onComplete();
    }
}
