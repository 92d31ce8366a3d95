// Stand-in for Realm's io.realm.DynamicRealm: the schema-level view a migration works on. The
// in-memory store is never migrated, so none is ever made.
package io.realm;

public abstract class DynamicRealm {

    public abstract RealmSchema getSchema();
}
