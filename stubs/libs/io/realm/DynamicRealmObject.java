// Stand-in for Realm's io.realm.DynamicRealmObject: an object as a migration sees it (the
// in-memory store is never migrated).
package io.realm;

public interface DynamicRealmObject {

    void setBoolean(String fieldName, boolean value);
}
