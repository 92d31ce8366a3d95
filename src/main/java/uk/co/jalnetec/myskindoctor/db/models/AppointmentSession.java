package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The video session of an appointment; start is ISO.
 */
public class AppointmentSession implements Serializable {

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("token")
    private String token;

    @SerializedName("start")
    private String start;

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getStart() {
        return start;
    }
}
