/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

/**
 * Whether a string condition compares letter case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
