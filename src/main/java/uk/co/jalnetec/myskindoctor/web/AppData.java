package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * Support contacts and the terms page, nested under "data" in the response.
 */
public class AppData {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("support_number")
        public String supportNumber;

        @SerializedName("support_email")
        public String supportEmail;

        @SerializedName("terms_url")
        public String termsUrl;
    }
}
