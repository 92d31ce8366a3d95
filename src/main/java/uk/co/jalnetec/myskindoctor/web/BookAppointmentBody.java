package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

import uk.co.jalnetec.myskindoctor.consults.book.TimeSlot;

/**
 * Books the slot with these start and end times.
 */
public class BookAppointmentBody {

    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    public BookAppointmentBody(TimeSlot timeSlot) {
        this.start = timeSlot.getStart();
        this.end = timeSlot.getEnd();
    }
}
