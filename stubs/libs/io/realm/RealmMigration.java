// Stand-in for Realm's io.realm.RealmMigration: the step a stored file older than the configured
// schema version would go through. The in-memory store starts fresh each process, so it never runs.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
