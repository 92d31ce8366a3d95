// Stand-in for Realm's io.realm.DynamicRealmObject: an object's values by field name, as a migration
// sees them.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String fieldName, boolean value) {
        values.put(fieldName, value);
    }
}
