package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * When the user read the case's outcome, sent as an ISO date in UTC.
 */
public class ReadReceipt {

    @SerializedName("read_date")
    private String readDate;

    public ReadReceipt(Date readDate) {
        this.readDate = DateUtils.dateToIsoWithoutMillisecondsInUTC(readDate);
    }
}
