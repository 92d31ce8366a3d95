/*
 * Gson and Realm shape of one diagnosis resource: a display name and its url, stored as rows under
 * a case, with no key of their own.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A named link to reading about a diagnosis.
 */
public class DiagnosesResource extends RealmObject {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
