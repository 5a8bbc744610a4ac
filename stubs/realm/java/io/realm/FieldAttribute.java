/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

/**
 * Extra properties of a field added to a schema during a migration.
 */
public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}
