// Stand-in for Realm's native storage core (not part of Realm's Java API): one in-memory object
// store per configuration name, alive for the life of the process. Rows are plain model objects;
// writes need the write transaction that one thread at a time holds.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** Stored rows per model class, in the order they were added. */
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();

    /** The thread inside a write transaction, or null. */
    private Thread writer;

    static RealmStore named(String name) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(name, n -> new RealmStore());
        }
    }

    /** The store this exact object is a row of, or null for a detached object. */
    static RealmStore holding(RealmModel object) {
        List<RealmStore> stores;
        synchronized (STORES) {
            stores = new ArrayList<>(STORES.values());
        }
        for (RealmStore store : stores) {
            if (store.contains(object)) {
                return store;
            }
        }
        return null;
    }

    /* transactions */

    synchronized void begin() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the write transaction.", e);
            }
        }
        writer = Thread.currentThread();
    }

    /** Ends the transaction; there is no rollback, so writes made before a failure stay. */
    synchronized void end() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("No write transaction is open on this thread.");
        }
        writer = null;
        notifyAll();
    }

    synchronized boolean inTransaction() {
        return writer == Thread.currentThread();
    }

    private void requireWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Realm data can only be changed inside a write transaction.");
        }
    }

    /* reads */

    synchronized boolean contains(RealmModel object) {
        List<RealmModel> rows = tables.get(object.getClass());
        return rows != null && indexOf(rows, object) >= 0;
    }

    synchronized <E extends RealmModel> List<E> find(Class<E> type, Predicate<Object> filter) {
        List<E> found = new ArrayList<>();
        for (RealmModel row : tables.getOrDefault(type, new ArrayList<>())) {
            if (filter.test(row)) {
                found.add(type.cast(row));
            }
        }
        return found;
    }

    /* writes */

    /** Upserts a copy of the object by its primary key and returns the stored row. */
    synchronized <E extends RealmModel> E upsert(E object) {
        requireWrite();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName()
                    + " has no @PrimaryKey field, so it cannot be updated.");
        }
        @SuppressWarnings("unchecked")
        E stored = (E) store(object, new IdentityHashMap<>());
        return stored;
    }

    synchronized void delete(RealmModel object) {
        requireWrite();
        List<RealmModel> rows = tables.get(object.getClass());
        int index = rows == null ? -1 : indexOf(rows, object);
        if (index < 0) {
            return;
        }
        rows.remove(index);
        IdentityHashMap<Object, Boolean> visited = new IdentityHashMap<>();
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel row : table) {
                unlink(row, object, visited);
            }
        }
    }

    synchronized void deleteAll() {
        requireWrite();
        tables.clear();
    }

    /* copying */

    /** A deep copy that shares nothing with the store. */
    static <E> E detachedCopy(E object) {
        // Accepts unstored objects too, where Realm's copyFromRealm throws
        // IllegalArgumentException for objects that are not managed.
        @SuppressWarnings("unchecked")
        E copy = (E) detach(object, new IdentityHashMap<>());
        return copy;
    }

    private static Object detach(Object value, IdentityHashMap<Object, Object> copies) {
        if (value instanceof RealmModel) {
            Object copy = copies.get(value);
            if (copy == null) {
                copy = newInstance(value.getClass());
                copies.put(value, copy);
                for (Field field : persistedFields(value.getClass())) {
                    set(field, copy, detach(get(field, value), copies));
                }
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(detach(item, copies));
            }
            return list;
        }
        return plainCopy(value);
    }

    /**
     * Stores a model object: one with a primary key becomes (or updates) its own row, one without
     * is copied inside its holder. Returns the stored instance.
     */
    private Object store(Object value, IdentityHashMap<Object, Object> stored) {
        if (value instanceof RealmModel) {
            Object done = stored.get(value);
            if (done != null) {
                return done;
            }
            Class<?> type = value.getClass();
            Field key = primaryKey(type);
            // Objects without a primary key get no row of their own here, so queries never find
            // them; Realm keeps every object as a queryable row of its class.
            List<RealmModel> rows = key == null ? null : tables.computeIfAbsent(type, t -> new ArrayList<>());
            if (rows != null && indexOf(rows, value) >= 0) {
                return value; // already a stored row
            }
            RealmModel target = rows == null ? null : rowWithKey(rows, key, get(key, value));
            boolean isNew = target == null;
            if (isNew) {
                target = (RealmModel) newInstance(type);
            }
            stored.put(value, target);
            for (Field field : persistedFields(type)) {
                set(field, target, store(get(field, value), stored));
            }
            if (isNew && rows != null) {
                rows.add(target);
            }
            // The returned row is the stored object itself, so its setters change stored data with
            // no transaction check, where Realm throws outside a write transaction.
            return target;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(store(item, stored));
            }
            return list;
        }
        return plainCopy(value);
    }

    private static Object plainCopy(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static void unlink(Object holder, Object gone, IdentityHashMap<Object, Boolean> visited) {
        if (visited.put(holder, Boolean.TRUE) != null) {
            return;
        }
        for (Field field : persistedFields(holder.getClass())) {
            Object value = get(field, holder);
            if (value == gone) {
                set(field, holder, null);
            } else if (value instanceof RealmList) {
                RealmList<?> list = (RealmList<?>) value;
                list.removeIf(item -> item == gone);
                for (Object item : list) {
                    if (item instanceof RealmModel) {
                        unlink(item, gone, visited);
                    }
                }
            } else if (value instanceof RealmModel) {
                unlink(value, gone, visited);
            }
        }
    }

    private static RealmModel rowWithKey(List<RealmModel> rows, Field key, Object keyValue) {
        for (RealmModel row : rows) {
            if (sameValue(get(key, row), keyValue)) {
                return row;
            }
        }
        return null;
    }

    private static int indexOf(List<RealmModel> rows, Object object) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /* fields */

    /** Equal values; whole numbers of different boxed types compare by value. */
    static boolean sameValue(Object a, Object b) {
        if (isWholeNumber(a) && isWholeNumber(b)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    private static boolean isWholeNumber(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
    }

    /** The stored fields: not static, transient, synthetic or @Ignore, up to the model base. */
    static List<Field> persistedFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : persistedFields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' is not a stored field of " + type.getSimpleName() + ".");
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : persistedFields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object holder) {
        try {
            return field.get(holder);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object holder, Object value) {
        try {
            field.set(holder, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getSimpleName() + " needs a constructor without arguments.", e);
        }
    }
}
