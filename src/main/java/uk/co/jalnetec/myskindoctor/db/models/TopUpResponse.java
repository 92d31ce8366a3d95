package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

/**
 * The credits a payment added, and a line to show the user.
 */
public class TopUpResponse {

    @SerializedName("credits")
    public float credits;

    @SerializedName("summary")
    public String summary;
}
