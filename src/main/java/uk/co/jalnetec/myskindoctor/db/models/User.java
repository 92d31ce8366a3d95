/*
 * Holds a user's profile as one object that Gson fills from JSON and Realm stores locally, each
 * field tied to its JSON key by @SerializedName. Most members are plain getters and setters. A few
 * add logic: getHumanDob converts the stored birth date for display, hasProfileImage and
 * getFullName build values from other fields, and getGdprEmail turns a missing consent flag into
 * false. Implementing Serializable lets a User travel inside an Intent or Bundle.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import uk.co.jalnetec.myskindoctor.utils.DateUtils;

public class User extends RealmObject implements Serializable {

    /**
     * The Realm primary key, so storing a User whose id matches an existing record addresses that
     * same record.
     */
    @PrimaryKey
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Kept as the raw string from the API, which getHumanDob expects in ISO form before converting
     * it.
     */
    @SerializedName("date_of_birth")
    private String dob;

    @SerializedName("mobile_number")
    private String mobile;

    @SerializedName("address_line_1")
    private String address1;

    @SerializedName("address_line_2")
    private String address2;

    @SerializedName("town")
    private String town;

    @SerializedName("postcode")
    private String postcode;

    @SerializedName("gp_name")
    private String gpName;

    @SerializedName("gp_address")
    private String gpAddress;

    @SerializedName("gp_postcode")
    private String gpPostcode;

    @SerializedName("self_pay")
    private boolean selfPay;

    @SerializedName("profile_image_url")
    private String pictureUrl;

    /**
     * A float, so fractional credit values from the JSON are kept rather than rounded.
     */
    @SerializedName("credits")
    private float credits;

    @SerializedName("nhs_number")
    private String nhsNumber;

    /**
     * The consent flags are boxed Booleans, so each stays null when its key is absent from the
     * JSON and its setter is never called.
     */
    @SerializedName("gdpr_email")
    private Boolean gdprEmail;

    @SerializedName("gdpr_sms")
    private Boolean gdprSMS;

    @SerializedName("gdpr_push")
    private Boolean gdprPush;

    /**
     * Comes straight from the server's can_open_new_nhs_case value; nothing in this class works it
     * out.
     */
    @SerializedName("can_open_new_nhs_case")
    private boolean canOpenNewNhsCase;

    /**
     * Every new User starts with primary key 1 until setId or Gson deserialisation replaces it.
     */
    public User() {
        this.id = 1;
    }

    /**
     * A null or empty value is returned unchanged, so callers get back exactly what is stored; any
     * other value goes through DateUtils.isoToHuman.
     */
    public String getHumanDob(){
        if (getDob() != null && !getDob().isEmpty()) {
            return DateUtils.isoToHuman(getDob());
        } else {
            return getDob();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public String getGpAddress() {
        return gpAddress;
    }

    public void setGpAddress(String gpAddress) {
        this.gpAddress = gpAddress;
    }

    public String getGpPostcode() {
        return gpPostcode;
    }

    public void setGpPostcode(String gpPostcode) {
        this.gpPostcode = gpPostcode;
    }

    public boolean isSelfPay() {
        return selfPay;
    }

    public void setSelfPay(boolean selfPay) {
        this.selfPay = selfPay;
    }

    public float getCredits() {
        return credits;
    }

    public void setCredits(float credits) {
        this.credits = credits;
    }

    /**
     * True only for a non-null, non-empty URL; an empty string counts as no image.
     */
    public boolean hasProfileImage() {
        return (this.getPictureUrl() != null && !this.getPictureUrl().isEmpty());
    }

    /**
     * Joins the names with one space; Java string concatenation writes a null name as the text
     * null.
     */
    public String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public void setGdprEmail(Boolean gdprEmail) {
        this.gdprEmail = gdprEmail;
    }

    public void setGdprSms(Boolean gdprSms) {
        this.gdprSMS = gdprSms;
    }

    public void setGdprPush(Boolean gdprPush) {
        this.gdprPush = gdprPush;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    /**
     * Returns a primitive, so an unset flag reads as false, whereas getGdprSms returns the raw
     * Boolean and can hand back null.
     */
    public boolean getGdprEmail() {
        return gdprEmail != null && gdprEmail;
    }

    public Boolean getGdprSms() {
        return gdprSMS;
    }

    public boolean isCanOpenNewNhsCase() {
        return canOpenNewNhsCase;
    }

    public void setCanOpenNewNhsCase(boolean canOpenNewNhsCase) {
        this.canOpenNewNhsCase = canOpenNewNhsCase;
    }
}
