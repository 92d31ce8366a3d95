/*
 * Wraps one image address as a JSON request body, under "url".
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

public class ProfileImageBody {

    @SerializedName("url")
    private String url;

    public ProfileImageBody(String url) {
        this.url = url;
    }
}
