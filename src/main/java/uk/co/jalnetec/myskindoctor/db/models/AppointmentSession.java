package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The video session of an appointment; start is ISO.
 */
public class AppointmentSession implements Serializable {

    @SerializedName("start")
    private String start;

    public String getStart() {
        return start;
    }
}
