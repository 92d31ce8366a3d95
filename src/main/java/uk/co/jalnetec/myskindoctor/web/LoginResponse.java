package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * The session token the server returns on login.
 */
public class LoginResponse {

    @SerializedName("key")
    public String key;
}
