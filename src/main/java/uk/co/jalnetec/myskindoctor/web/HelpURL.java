package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * The address of a screen's help page.
 */
public class HelpURL {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
