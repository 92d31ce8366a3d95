/*
 * A doctor as sent with a case and stored by Realm under the server's id. Only the name,
 * qualification and photo url are exposed, read-only; Case and VideoActivity display them.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The doctor who reviews a case.
 */
public class Doctor extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("qualification")
    private String qualification;

    @SerializedName("photo_url")
    private String photoUrl;

    public String getDisplayName() {
        return displayName;
    }

    public String getQualification() {
        return qualification;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
