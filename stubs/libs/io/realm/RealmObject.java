// Stand-in for Realm's io.realm.RealmObject: base class of stored models; an instance found through
// a query is the stored ("managed") one and can delete itself from its store.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Removes this stored object from its store (and from the lists and links of other stored
     * objects). Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.holding(this);
        if (store == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        store.delete(this);
    }
}
