/*
 * Holds one booked consultation as a Realm object that Gson also fills from JSON, with the start
 * time kept as a string. Time checks parse that string through DateUtils as UTC and compare it
 * with the current clock. canCancel holds until the start, isTimeForCall from two minutes before
 * to twelve minutes after, and isUpcoming until twelve minutes after unless the appointment is
 * cancelled. The linked case sits in a field Realm does not store, while getExpertName looks the
 * case up locally by caseId.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;

public class Appointment extends RealmObject {

    @Override
    public String toString() {
        return "id: " +
                getId() +
                " caseId: " +
                getCaseId() +
                " start: " +
                getStart();
    }

    public boolean isUpcoming() {
        Date now = new Date();
        // 1000 × 2 × 60 × 6 = 720,000 ms, which is twelve minutes. An appointment starting at
        // 10:00 therefore counts as upcoming until 10:12.
        long startValue = DateUtils.getUTCDate(getStart()).getTime() + 1000 * 2 * 60 * 6; // 12 min
        return startValue > now.getTime() && !isCancelled();
    }

    @SerializedName("id")
    @PrimaryKey
    private int id;

    @SerializedName("case_id")
    private int caseId;

    @SerializedName("duration")
    private int duration;

    @SerializedName("cancelled")
    private boolean cancelled;

    @SerializedName("start")
    private String start;

    /**
     * Realm does not persist this field, so it holds a value only after set_case and is empty on a
     * freshly loaded object.
     */
    @Ignore
    private Case _case;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public Case getCase() {
        return _case;
    }

    public void set_case(Case _case) {
        this._case = _case;
    }

    public String getFormattedDate() {
        return DateUtils.isoToHuman(getStart());
    }

    public String getTime() {
        return DateUtils.isoToTime(getStart());
    }

    public String getFormattedTimeDate() {
        return getFormattedDate() + " @ " + getTime();
    }

    public String getShortFormattedTimeDate() {
        return DateUtils.isoToShortHuman(getStart());
    }

    /**
     * Returns an empty string, not null, when the case is not stored locally or has no doctor.
     */
    public String getExpertName() {
        CaseRepo caseRepo = new CaseRepo();
        Case localCase = caseRepo.getLocalCase(getCaseId());

        if (localCase == null) return "";
        Doctor doctor = localCase.getDoctor();

        if (doctor != null) {
            return doctor.getDisplayName();
        }

        return "";
    }

    public boolean isTimeForCall() {
        Date now = new Date();
        Date startDate = DateUtils.getUTCDate(getStart());

        // Both bounds are exclusive: 120,000 ms before the start up to 720,000 ms after it. A
        // 10:00 start opens the call window after 09:58 and closes it before 10:12.
        return now.getTime() > startDate.getTime() - 1000 * 60 * 2 && now.getTime() < startDate.getTime() + 1000 * 2 * 60 * 6; //add 12 min
    }

    /**
     * Cancelling is allowed only strictly before the start time. Unlike isUpcoming, this check
     * ignores the cancelled flag.
     */
    public boolean canCancel() {
        Date now = new Date();
        long startValue = DateUtils.getUTCDate(getStart()).getTime();
        return now.getTime() < startValue;
    }
}
