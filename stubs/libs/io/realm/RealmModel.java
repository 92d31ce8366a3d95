// Stand-in for Realm's io.realm.RealmModel: the marker of classes the in-memory store (RealmStore) keeps.
package io.realm;

public interface RealmModel {
}
