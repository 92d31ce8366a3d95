// Stand-in for Realm's io.realm.RealmObjectSchema: one model class as a migration sees it (the
// in-memory store is never migrated).
package io.realm;

public interface RealmObjectSchema {

    RealmObjectSchema addField(String fieldName, Class<?> fieldType);

    boolean hasField(String fieldName);

    RealmObjectSchema transform(Function function);

    interface Function {
        void apply(DynamicRealmObject object);
    }
}
