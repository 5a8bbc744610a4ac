// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between Java values and the tree's stored form, the way Firebase's mapper does: whole
 * numbers become Long, others Double; lists become maps keyed "0", "1", ...; beans are read through
 * public getters and fields (getFooBar gives "fooBar") and written through setters and fields.
 */
final class ValueMapper {

    /**
     * Converts values passed to setValue into the tree's stored maps and leaves, and turns stored
     * trees back into plain values or typed beans through convert and toBean.
     */
    private ValueMapper() {
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> map = new HashMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys are turned into strings with String.valueOf here, whereas Firebase's
                    // mapper throws DatabaseException for a map whose keys are not strings.
                    putStored(map, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else if (value instanceof Collection) {
                // Any Collection, a Set included, is stored here as a map keyed by iteration
                // index, whereas Firebase's mapper accepts only Lists and throws DatabaseException
                // for other collections.
                int index = 0;
                for (Object item : (Collection<?>) value) {
                    putStored(map, String.valueOf(index++), item);
                }
            } else {
                for (Method method : value.getClass().getMethods()) {
                    String name = getterProperty(method);
                    if (name != null) {
                        method.setAccessible(true);
                        putStored(map, name, method.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !map.containsKey(field.getName())) {
                        putStored(map, field.getName(), field.get(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to serialize " + value.getClass().getName(), e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putStored(Map<String, Object> map, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }

    /**
     * A fresh copy for callers: HashMap nodes, or ArrayList (nulls for gaps) when every key is a
     * non-negative integer below twice the number of children.
     */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<String, Object> node = (Map<String, Object>) stored;
        int maxIndex = -1;
        for (String key : node.keySet()) {
            Integer index = Query.intKey(key);
            if (index == null || index < 0) {
                maxIndex = Integer.MAX_VALUE;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (maxIndex < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPlain(node.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    /**
     * Converts a plain value (see toPlain) to the type; throws DatabaseException when it cannot.
     */
    @SuppressWarnings("unchecked")
    static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            type = ((ParameterizedType) type).getRawType();
            if (List.class.isAssignableFrom((Class<?>) type)) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) expect(value, List.class)) {
                    list.add(convert(item, arguments[0]));
                }
                return list;
            } else if (Map.class.isAssignableFrom((Class<?>) type)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) expect(value, Map.class)).entrySet()) {
                    map.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return map;
            }
        }
        if (!(type instanceof Class)) {
            return value;
        }
        Class<?> target = (Class<?>) type;
        if (target == Object.class) {
            return value;
        } else if (target == String.class) {
            return expect(value, String.class);
        } else if (target == Boolean.class || target == boolean.class) {
            return expect(value, Boolean.class);
        } else if (target == Long.class || target == long.class) {
            return expect(value, Number.class).longValue();
        } else if (target == Integer.class || target == int.class) {
            // A Long outside the 32-bit range is silently truncated here, whereas Firebase's
            // mapper throws DatabaseException for it.
            return expect(value, Number.class).intValue();
        } else if (target == Double.class || target == double.class) {
            return expect(value, Number.class).doubleValue();
        } else if (target == Float.class || target == float.class) {
            return expect(value, Number.class).floatValue();
        } else if (target.isEnum()) {
            return Enum.valueOf(target.asSubclass(Enum.class), expect(value, String.class));
        } else if (List.class.isAssignableFrom(target) || Map.class.isAssignableFrom(target)) {
            return expect(value, target);
        }
        return toBean(expect(value, Map.class), target);
    }

    private static <T> T expect(Object value, Class<T> type) {
        if (!type.isInstance(value)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    /**
     * Builds the bean through its no-argument constructor, then sets each value through the
     * property's setter, its public field, or its field when a public getter exists. Values with no
     * such property are skipped.
     */
    private static Object toBean(Map<?, ?> values, Class<?> target) {
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                setProperty(bean, (String) entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + target.getName() + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to deserialize to " + target.getName(), e);
        }
    }

    private static void setProperty(Object bean, String name, Object value) throws ReflectiveOperationException {
        boolean hasGetter = false;
        for (Method method : bean.getClass().getMethods()) {
            String methodName = method.getName();
            if (method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())
                    && methodName.length() > 3 && methodName.startsWith("set") && name.equals(propertyName(methodName.substring(3)))) {
                method.setAccessible(true);
                method.invoke(bean, convert(value, method.getGenericParameterTypes()[0]));
                return;
            }
            hasGetter |= name.equals(getterProperty(method));
        }
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getName().equals(name) && !Modifier.isStatic(modifiers) && (Modifier.isPublic(modifiers) || hasGetter)) {
                    field.setAccessible(true);
                    field.set(bean, convert(value, field.getGenericType()));
                    return;
                }
            }
        }
    }

    /**
     * The property a public getter reads ("getFooBar" and "isFooBar" give "fooBar"), or null.
     */
    private static String getterProperty(Method method) {
        String name = method.getName();
        if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
            return null;
        } else if (name.length() > 3 && name.startsWith("get")) {
            return propertyName(name.substring(3));
        } else if (name.length() > 2 && name.startsWith("is")) {
            return propertyName(name.substring(2));
        }
        return null;
    }

    /**
     * Lower-cases the leading capitals: "FooBar" gives "fooBar", "URL" gives "url".
     */
    private static String propertyName(String suffix) {
        char[] chars = suffix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
