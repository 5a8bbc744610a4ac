/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One class of a Realm schema: its field names with their types, and its primary key.
 */
public class RealmObjectSchema {

    private final String className;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Adds a field of a plain type. PRIMARY_KEY makes it the primary key; INDEXED is accepted and
     * changes nothing here. Throws IllegalArgumentException when the field exists and
     * IllegalStateException when a second primary key is asked for.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        boolean isPrimaryKey = false;
        for (FieldAttribute attribute : attributes) {
            isPrimaryKey |= attribute == FieldAttribute.PRIMARY_KEY;
        }
        if (isPrimaryKey && primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined in " + className + ": " + primaryKey);
        }
        put(fieldName, fieldType.getSimpleName(), isPrimaryKey);
        return this;
    }

    /**
     * Adds a to-many field linking to objects of another class.
     */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        put(fieldName, "RealmList<" + objectSchema.className + ">", false);
        return this;
    }

    /**
     * Throws IllegalStateException when the class has no such field.
     */
    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist in " + className + ".");
        }
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    void put(String fieldName, String typeName, boolean isPrimaryKey) {
        fields.put(fieldName, typeName);
        if (isPrimaryKey) {
            primaryKey = fieldName;
        }
    }

    private void checkNewField(String fieldName) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
