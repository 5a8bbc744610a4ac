// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

/**
 * An immutable copy of the data at a location (or the matching children of a query) when an event
 * fired.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /**
     * Null, a String, Long, Double, Boolean, or a fresh HashMap (ArrayList for array-like keys) of
     * those.
     */
    public Object getValue() {
        return ValueMapper.toPlain(value);
    }

    /**
     * The value converted to the class, as Firebase's mapper does: numbers widened or narrowed,
     * maps to beans through a no-argument constructor and their setters or fields.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(ValueMapper.convert(ValueMapper.toPlain(value), valueType));
    }
}
