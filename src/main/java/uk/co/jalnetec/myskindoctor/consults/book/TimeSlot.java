package uk.co.jalnetec.myskindoctor.consults.book;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * A free consultation slot; start and end are ISO date-times from the server. Serializable so the
 * chosen slot outlives the process with the booking screen's state.
 */
public class TimeSlot implements Serializable {

    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    /**
     * The start in the device's time zone.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getUTCDate(start));
        return calendar;
    }

    public String getFormattedDate() {
        return DateUtils.isoToHuman(start);
    }

    public String getFormattedTime() {
        return DateUtils.isoToTime(start);
    }

    public String getFormattedTimeAndDate() {
        return getFormattedDate() + " @ " + getFormattedTime();
    }
}
