/*
 * Gson shape of a booking reply: the booked appointment under "appointment", null if the reply
 * lacks that key.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

/**
 * The appointment a booking made.
 */
public class BookAppointmentResponse {

    @SerializedName("appointment")
    private Appointment appointment;

    public Appointment getAppointment() {
        return appointment;
    }
}
