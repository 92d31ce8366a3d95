package uk.co.jalnetec.myskindoctor.consults.book;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * A free consultation slot; start and end are ISO date-times from the server.
 */
public class TimeSlot {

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
