/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classes of a Realm file by simple class name. A class enters the schema when it is first
 * stored or queried (with the fields it has then), or when a migration creates it.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    /**
     * Returns null when the file has no class of that name.
     */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * Adds an empty class. Throws IllegalArgumentException when the class already exists.
     */
    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    /**
     * Enters a stored class with its fields, unless a class of that name is already there.
     */
    void register(ModelInfo info) {
        String className = info.type.getSimpleName();
        if (!classes.containsKey(className)) {
            RealmObjectSchema schema = create(className);
            for (Field field : info.fields) {
                schema.put(field.getName(), ModelInfo.typeName(field), field == info.primaryKey);
            }
        }
    }

    void clear() {
        classes.clear();
    }
}
