/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

/**
 * Brings a Realm file from the schema version it was last opened with to the configured one.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
