/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stored fields of a RealmModel class, read and written by reflection: every field that is
 * not static, transient or @Ignore, up the class hierarchy. Also holds the @PrimaryKey field and
 * the no-argument constructor used to make managed objects and copies.
 */
final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> INFOS = new ConcurrentHashMap<>();

    final Class<?> type;
    final List<Field> fields = new ArrayList<>();
    /** Fields holding another stored object or a list. */
    final List<Field> links = new ArrayList<>();
    final Field primaryKey;
    private final Constructor<?> constructor;

    private ModelInfo(Class<?> type) {
        this.type = type;
        Field key = null;
        for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                if (RealmModel.class.isAssignableFrom(field.getType()) || List.class.isAssignableFrom(field.getType())) {
                    links.add(field);
                }
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
        }
        primaryKey = key;
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments to be stored in Realm", e);
        }
    }

    static ModelInfo of(Class<?> type) {
        return INFOS.computeIfAbsent(type, ModelInfo::new);
    }

    /**
     * Throws IllegalArgumentException when the class stores no field of that name.
     */
    Field field(String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a stored field of " + type.getSimpleName());
    }

    Object create() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create a " + type.getName(), e);
        }
    }

    /**
     * The primary key value of the object; int and long keys are the same integer key.
     */
    Object key(Object object) {
        Object value = get(primaryKey, object);
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }

    /**
     * The object followed by its stored field values; a list is saved with its current items.
     */
    @SuppressWarnings("unchecked")
    Object[] snapshot(Object object) {
        Object[] snapshot = new Object[fields.size() + 1];
        snapshot[0] = object;
        for (int i = 0; i < fields.size(); i++) {
            Object value = get(fields.get(i), object);
            snapshot[i + 1] = value instanceof List ? new SavedList((List<Object>) value) : value;
        }
        return snapshot;
    }

    /**
     * Puts back the field values (and list items) of a snapshot.
     */
    void restore(Object[] snapshot) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = snapshot[i + 1];
            set(fields.get(i), snapshot[0], value instanceof SavedList ? ((SavedList) value).restore() : value);
        }
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The class a link field points to: its own type, or the item type of a RealmList.
     */
    static Class<?> linkedClass(Field field) {
        Class<?> target = field.getType();
        Type generic = field.getGenericType();
        if (List.class.isAssignableFrom(target) && generic instanceof ParameterizedType
                && ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class) {
            target = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
        }
        if (!RealmModel.class.isAssignableFrom(target)) {
            throw new IllegalArgumentException("'" + field.getName() + "' is not a link to a stored class");
        }
        return target;
    }

    /**
     * How the schema names the field's type, e.g. "long", "String", "User", "RealmList<Track>".
     */
    static String typeName(Field field) {
        Type generic = field.getGenericType();
        if (List.class.isAssignableFrom(field.getType()) && generic instanceof ParameterizedType) {
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            return "RealmList<" + (item instanceof Class ? ((Class<?>) item).getSimpleName() : item.getTypeName()) + ">";
        }
        return field.getType().getSimpleName();
    }

    /**
     * A list field value together with the items it had when the snapshot was taken.
     */
    static final class SavedList {

        final List<Object> list;
        final Object[] items;

        SavedList(List<Object> list) {
            this.list = list;
            this.items = list.toArray();
        }

        List<Object> restore() {
            list.clear();
            Collections.addAll(list, items);
            return list;
        }
    }
}
