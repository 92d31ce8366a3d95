// Stand-in for Realm's io.realm.RealmQuery: field conditions (by field name) over one model
// class of the in-memory store, run when findAll/findFirst is called.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final RealmStore store;
    private final Class<E> type;
    private Predicate<Object> filter = row -> true;

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return where(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return where(fieldName, value, false);
    }

    /**
     * A dotted link path such as "a.b" fails here, though Realm queries follow links.
     */
    private RealmQuery<E> where(String fieldName, Object value, boolean equal) {
        Field field = RealmStore.field(type, fieldName);
        Predicate<Object> before = filter;
        filter = row -> before.test(row) && RealmStore.sameValue(RealmStore.get(field, row), value) == equal;
        return this;
    }

    /** The stored objects that match, in the order they were stored. */
    public RealmResults<E> findAll() {
        // A snapshot taken now, unlike Realm's live, auto-updating RealmResults.
        return new RealmResults<>(store, store.find(type, filter));
    }

    public E findFirst() {
        List<E> found = store.find(type, filter);
        return found.isEmpty() ? null : found.get(0);
    }
}
