// Stand-in for Realm's io.realm.RealmResults: the stored objects a query found, as a read-only list.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmStore store;
    private final List<E> items;

    RealmResults(RealmStore store, List<E> items) {
        this.store = store;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every found object from the store (inside a write transaction); the results are then empty. */
    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        for (E item : items) {
            store.delete(item);
        }
        items.clear();
        return any;
    }
}
