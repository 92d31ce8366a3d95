/*
 * Wraps one access code as a JSON request body, under the key "code".
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

public class CheckAccessCodeBody {

    @SerializedName("code")
    private String code;

    public CheckAccessCodeBody(String code) {
        this.code = code;
    }
}
