/*
 * Gives Realtime Database listeners a logging default for all five ChildEventListener callbacks,
 * so a subclass overrides only the events it handles. Only onCancelled logs at error level; the
 * others log at debug level.
 */
package com.zalviren.carbon.provider.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.drarerex.frame.provider.helper.Logger;

/**
 * Realtime Database child listener that logs every callback under the tag it was built with.
 * Subclasses override the callbacks they act on and call super to keep the log.
 */
public class CarbonChildEventListener implements ChildEventListener {

    /**
     * Tag for every log line of this listener, fixed at construction.
     */
    private final String tag;

    public CarbonChildEventListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        // Logs the snapshot's reference, not its value, so the child's data never reaches the log;
        // previousChildName is null when the child comes first.
        Logger.d(tag, "onChildAdded() called with: ref = [" + dataSnapshot.getRef() + "], previousChildName = [" + previousChildName + "]");
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        Logger.d(tag, "onChildChanged() called with: ref = [" + dataSnapshot.getRef() + "], previousChildName = [" + previousChildName + "]");
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        Logger.d(tag, "onChildRemoved() called with: ref = [" + dataSnapshot.getRef() + "]");
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        Logger.d(tag, "onChildMoved() called with: ref = [" + dataSnapshot.getRef() + "], previousChildName = [" + previousChildName + "]");
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // The database error is turned into an exception so the logger records it with a stack
        // trace.
        Logger.e(tag, "onCancelled: ", databaseError.toException());
    }
}
