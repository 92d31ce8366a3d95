/*
 * One doctor's note, parsed by Gson and stored by Realm under its case; Case reads the last note's
 * text.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * A doctor's note on a case; date is ISO.
 */
public class Note extends RealmObject {

    @SerializedName("text")
    private String text;

    @SerializedName("date")
    private String date;

    public String getText() {
        return text;
    }

    public String getFormattedDate() {
        return DateUtils.isoToHuman(date);
    }
}
