/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A to-many field of a stored class: a list of stored objects or of plain values. It is an
 * ArrayList, so Gson can build and fill it.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
