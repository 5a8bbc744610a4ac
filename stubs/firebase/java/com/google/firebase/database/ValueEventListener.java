// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * Told the value of a location or query, at once and after each change, on the main thread.
 */
public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
