/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

/**
 * The view of a Realm file that a migration gets: its editable schema.
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
