// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

/**
 * Entry point to the in-memory database of {@link FirebaseDatabaseStandIn}, one per JVM.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * A reference to a slash-separated path; leading and trailing slashes are ignored.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(FirebaseDatabaseStandIn.split(path));
    }
}
