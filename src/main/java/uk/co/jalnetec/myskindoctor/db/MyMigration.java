/*
 * Upgrades the stored Realm schema one version at a time. Each block handles a single old version,
 * then increments the counter so the next block also runs. For example, a database at version 5
 * goes through the 5, 6, 7 and 8 blocks in that order.
 */
package uk.co.jalnetec.myskindoctor.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {
  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema schema = realm.getSchema();

    if (oldVersion == 4) {
      schema.get("Image").addField("photoSubType", Integer.class);
      schema.create("CaseFeedbackSubmission").addField("caseId", boolean.class);

      oldVersion++;
    }
    if (oldVersion == 5) {
      schema.get("User").addField("canOpenNewNhsCase", boolean.class);

      oldVersion++;
    }
    // Version 6 needs no schema change, but the counter must still advance so that the version 7
    // step runs.
    if (oldVersion == 6) { oldVersion++; }
    if (oldVersion == 7) {
      RealmObjectSchema caseSchema = schema.get("Case");
      // This guard skips the step when the Case class is absent or already has the field, so
      // adding it twice cannot fail.
      if(caseSchema != null && !caseSchema.hasField("readReceiptSent")) {
        caseSchema.addField("readReceiptSent", boolean.class);
        // Every existing Case row gets an explicit false for the new field.
        caseSchema.transform(object -> {
          object.setBoolean("readReceiptSent", false);
        });
      }

      oldVersion++;
    }

    if (oldVersion == 8) {
      schema.get("Image").addField("timestamp", String.class);
    }
  }
}
