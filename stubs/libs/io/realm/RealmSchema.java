// Stand-in for Realm's io.realm.RealmSchema: the model classes of a store as a migration sees them
// (the in-memory store is never migrated).
package io.realm;

public interface RealmSchema {

    RealmObjectSchema get(String className);

    RealmObjectSchema create(String className);
}
