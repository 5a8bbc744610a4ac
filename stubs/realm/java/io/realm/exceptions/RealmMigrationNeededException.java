/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm.exceptions;

/**
 * Thrown when a Realm file is opened with a higher schema version than it was last opened with,
 * and the configuration has neither a migration nor deleteRealmIfMigrationNeeded.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
