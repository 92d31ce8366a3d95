/*
 * Describes one photo of a case, stored by Realm under its id and exchanged with the server
 * through Gson. A photo is shown from its local file while uri is set, and otherwise from url;
 * hasUri and hasUrlOrUri test for these. The subtype constants sort photos into the close-up,
 * overview, other and requested groups that Case selects through isSubType.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.Serializable;

/**
 * A photo of a case. uri is the photo's file on this device until it is uploaded; url is the
 * stored copy the server gives back.
 */
public class Image extends RealmObject implements Serializable {

    /**
     * Values of photoSubType: Case picks the close-up by 1, the overview by 2 and the newly
     * requested photos by 4.
     */
    public static final int PHOTO_SUBTYPE_CLOSE_UP = 1;
    public static final int PHOTO_SUBTYPE_OVERVIEW = 2;
    public static final int PHOTO_SUBTYPE_OTHER = 3;
    public static final int PHOTO_SUBTYPE_REQUESTED = 4;

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("case_id")
    private int caseId;

    @SerializedName("url")
    private String url;

    @SerializedName("uri")
    private String uri;

    @SerializedName("file_name")
    private String fileName;

    @SerializedName("description")
    private String description;

    /**
     * 1 a body photo, 2 a document.
     */
    @SerializedName("photo_type")
    private int photoType;

    /**
     * Integer rather than int, so an unset subtype stays null and matches no subtype constant.
     */
    @SerializedName("photo_sub_type")
    private Integer photoSubType;

    @SerializedName("photo_location")
    private String photoLocation;

    /**
     * When the photo was taken, ISO without milliseconds.
     */
    @SerializedName("timestamp")
    private String timestamp;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public Integer getPhotoSubType() {
        return photoSubType;
    }

    public void setPhotoSubType(Integer photoSubType) {
        this.photoSubType = photoSubType;
    }

    public String getPhotoLocation() {
        return photoLocation;
    }

    public void setPhotoLocation(String photoLocation) {
        this.photoLocation = photoLocation;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean hasUri() {
        // An empty path counts as no file, so the photo falls back to url.
        return uri != null && !uri.isEmpty();
    }

    public File getUriFile() {
        // Call this only after hasUri(): a null uri makes the File constructor throw.
        return new File(uri);
    }

    public boolean hasUrlOrUri() {
        return hasUri() || (url != null && !url.isEmpty());
    }

    boolean isSubType(int subType) {
        // Checks for null before unboxing, so a missing subtype simply fails every match and never
        // throws.
        return photoSubType != null && photoSubType == subType;
    }
}
