// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

/**
 * Why a listener was cancelled. The in-memory stand-in has no security rules, so it cancels none.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
