// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

/**
 * A database failure: a cancelled listener, or a value that cannot be converted to or from a class.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
