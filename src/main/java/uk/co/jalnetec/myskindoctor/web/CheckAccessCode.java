package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * True when the access code was recognised.
 */
public class CheckAccessCode {

    @SerializedName("result")
    private Boolean result;

    public Boolean getResult() {
        return result;
    }
}
