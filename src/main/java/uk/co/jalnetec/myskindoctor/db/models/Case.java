/*
 * Stores a case both as a Realm row keyed by id and in the Gson shape of the server's JSON, so one
 * object serves the local database and the network. Status decides most derived values: the label,
 * whether the case counts as diagnosed, booked or needing a consultation, and which photos may be
 * deleted. The events feed the booked check through the first upcoming appointment. The photos are
 * sorted by subtype into the close-up, the overview and the rest. Display strings come from the
 * application context and DateUtils.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * A skin problem. Status: 1 draft (kept on this device until submitted), 2 submitted, 3 under
 * review, 4 diagnosed, 5 consultation needed, 6 consultation booked, 7 and 9 outpatient outcomes,
 * 8 more photos requested. The photos are a close-up, an overview and any others.
 */
public class Case extends RealmObject {

    /**
     * Which photos of the case the user may delete: all of them in a draft, only the newly
     * requested ones when more photos were asked for, none otherwise.
     */
    public enum EditPhotoStatusEnum {
        CAN_DELETE_ALL,
        CAN_DELETE_NEW,
        CANNOT_DELETE
    }

    /**
     * The case's appointments; upcomingEvent takes the first one in list order that is still
     * upcoming.
     */
    @SerializedName("events")
    private RealmList<Appointment> events;

    @SerializedName("status")
    private int status;

    @SerializedName("save_medical_history")
    private boolean saveMedicalHistory;

    /**
     * Serves both as the Realm primary key and as the server's case id.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("description")
    private String description;

    @SerializedName("location")
    private String location;

    @SerializedName("health_problems")
    private String healthProblems;

    @SerializedName("medications")
    private String medications;

    @SerializedName("history")
    private String history;

    /**
     * May be null when parsed without photos; getImages then creates an empty list and keeps it.
     */
    @SerializedName("photos")
    private RealmList<Image> photos;

    @SerializedName("date_created")
    private String dateCreated;

    @SerializedName("outcome")
    private int outcome;

    @SerializedName("outcome_date")
    private String outcomeDate;

    @SerializedName("diagnosis_name")
    private String diagnosisName;

    @SerializedName("diagnosis_treatment")
    private String diagnosisTreatment;

    @SerializedName("diagnoses_patient_information")
    private String diagnosesPatientInformation;

    @SerializedName("diagnosis_comments")
    private String diagnosisComments;

    @SerializedName("diagnosis_resources")
    private RealmList<DiagnosesResource> diagnosisResources;

    @SerializedName("notes")
    private RealmList<Note> notes;

    @SerializedName("doctor")
    private Doctor doctor;

    /**
     * 1 a new problem, 2 a follow-up of an earlier one.
     */
    @SerializedName("case_type")
    private int caseType;

    /**
     * Local only: the read receipt for the outcome has been sent.
     */
    @SerializedName("read_receipt_sent")
    private boolean readReceiptSent;

    /**
     * The outpatient outcome's text.
     */
    @SerializedName("case_details")
    private String caseDetails;

    @SerializedName("gp_contact_permission")
    private boolean gpContactPermission;

    /**
     * Sent with each update, not stored.
     */
    @Ignore
    @SerializedName("update_timestamp")
    private String updateTimeStamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHealthProblems(String healthProblems) {
        this.healthProblems = healthProblems;
    }

    public void setMedications(String medications) {
        this.medications = medications;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setSaveMedicalHistory(boolean saveMedicalHistory) {
        this.saveMedicalHistory = saveMedicalHistory;
    }

    public void setGpContactPermission(boolean gpContactPermission) {
        this.gpContactPermission = gpContactPermission;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDiagnosisName() {
        return diagnosisName;
    }

    public String getDiagnosisTreatment() {
        return diagnosisTreatment;
    }

    public String getDiagnosesPatientInformation() {
        return diagnosesPatientInformation;
    }

    public String getDiagnosisComments() {
        return diagnosisComments;
    }

    public List<DiagnosesResource> getDiagnosisResources() {
        return diagnosisResources;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public boolean isReadReceiptSent() {
        return readReceiptSent;
    }

    public void setReadReceiptSent(boolean readReceiptSent) {
        this.readReceiptSent = readReceiptSent;
    }

    public String getCaseDescription() {
        return caseDetails;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    /* Status */

    public boolean isDiagnosed() {
        // Diagnosed covers the plain diagnosis (4) and both outpatient outcomes (7 and 9).
        return status == 4 || status == 7 || status == 9;
    }

    /**
     * Booked when the server says so (6) or an appointment of the case is still to come.
     */
    public boolean isBooked() {
        // With status 5 and an upcoming appointment in events, this is already true, so
        // needsConsultation turns false even though status is still 5.
        return status == 6 || upcomingEvent() != null;
    }

    public boolean needsConsultation() {
        return status == 5 && !isBooked();
    }

    public String getFormattedStatus() {
        // Holds a string resource id, which is resolved to text after the switch.
        int text;
        switch (status) {
            case 1:
                text = R.string.case_status_draft;
                break;
            // Submitted and under review share one label.
            case 2:
            case 3:
                text = R.string.case_status_under_review;
                break;
            case 4:
                text = R.string.case_status_diagnosed;
                break;
            case 5:
                // Status 5 shows as booked once an upcoming appointment exists, which matches
                // needsConsultation.
                text = isBooked() ? R.string.case_status_booked : R.string.case_status_consultation_needed;
                break;
            case 6:
                text = R.string.case_status_booked;
                break;
            case 7:
            case 9:
                text = R.string.case_status_outcome;
                break;
            case 8:
                text = R.string.case_status_more_photos;
                break;
            default:
                // An unknown status, including the default 0 when the field is absent, gives an
                // empty label without any resource lookup.
                return "";
        }
        // Relies on MySkinApplication.appCtx being set, because the model has no Context of its
        // own.
        return MySkinApplication.appCtx.getString(text);
    }

    /**
     * The day the problem was sent, or null without a date.
     */
    public String getFormattedDate() {
        return DateUtils.isoToHuman(dateCreated);
    }

    /**
     * The day the doctor gave the outcome.
     */
    public String getReviewedDate() {
        return DateUtils.isoToHuman(outcomeDate);
    }

    /**
     * For a booked case the date and time of the consultation, otherwise the reviewed date.
     */
    public String getStatusDate() {
        Appointment event = upcomingEvent();
        // Falls back to the reviewed date whenever no appointment is upcoming, even when status is
        // 6.
        return event != null ? event.getFormattedTimeDate() : getReviewedDate();
    }

    public String getDoctorsName() {
        // Empty while doctor is null.
        return doctor != null ? doctor.getDisplayName() : "";
    }

    /**
     * The doctor's latest note, e.g. which photos are wanted.
     */
    public String getNote() {
        // The last element of notes counts as the latest; an absent or empty list gives an empty
        // string.
        if (notes == null || notes.isEmpty()) {
            return "";
        }
        return notes.get(notes.size() - 1).getText();
    }

    /* Photos */

    public List<Image> getImages() {
        // Creates and keeps an empty list on the first call when none is set, so callers never
        // receive null and additions made through the result stay on the case.
        if (photos == null) {
            photos = new RealmList<>();
        }
        return photos;
    }

    public Image getCloseUpImage() {
        // The first close-up in list order, or null when there is none.
        return firstOfSubType(Image.PHOTO_SUBTYPE_CLOSE_UP);
    }

    /**
     * Position in getImages(), or -1.
     */
    public int getCloseUpImageIndex() {
        return getImages().indexOf(getCloseUpImage());
    }

    public Image getOverviewImage() {
        return firstOfSubType(Image.PHOTO_SUBTYPE_OVERVIEW);
    }

    public int getOverviewImageIndex() {
        return getImages().indexOf(getOverviewImage());
    }

    /**
     * Every photo that is neither the close-up nor the overview.
     */
    public List<Image> getOtherImages() {
        List<Image> others = new ArrayList<>();
        for (Image image : getImages()) {
            // A photo with a null subtype, subtype 3 or subtype 4 lands here, so a requested photo
            // counts both as "other" and as "new".
            if (!image.isSubType(Image.PHOTO_SUBTYPE_CLOSE_UP) && !image.isSubType(Image.PHOTO_SUBTYPE_OVERVIEW)) {
                others.add(image);
            }
        }
        return others;
    }

    public boolean hasOtherImages() {
        return !getOtherImages().isEmpty();
    }

    /**
     * The photos added because the doctor asked for more.
     */
    public List<Image> getOnlyNewImages() {
        List<Image> requested = new ArrayList<>();
        for (Image image : getImages()) {
            // Only subtype 4 counts; a photo with a null subtype is never included.
            if (image.isSubType(Image.PHOTO_SUBTYPE_REQUESTED)) {
                requested.add(image);
            }
        }
        return requested;
    }

    public boolean hasRequiredPhotos() {
        // Needs at least one close-up and one overview; other photos are not required for this
        // check.
        return getCloseUpImage() != null && getOverviewImage() != null;
    }

    public EditPhotoStatusEnum canDeletePhotos() {
        // Status 1 gives all, status 8 gives only the new photos, and any other status, such as 4
        // diagnosed, gives none.
        if (status == 1) {
            return EditPhotoStatusEnum.CAN_DELETE_ALL;
        }
        if (status == 8) {
            return EditPhotoStatusEnum.CAN_DELETE_NEW;
        }
        return EditPhotoStatusEnum.CANNOT_DELETE;
    }

    /**
     * Returns the first event in list order that reports itself upcoming, or null; absent events
     * count as none.
     */
    private Appointment upcomingEvent() {
        if (events != null) {
            for (Appointment event : events) {
                if (event.isUpcoming()) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * Scans through getImages(), so a call can create the empty photo list; returns null when no
     * photo has this subtype.
     */
    private Image firstOfSubType(int subType) {
        for (Image image : getImages()) {
            if (image.isSubType(subType)) {
                return image;
            }
        }
        return null;
    }
}
