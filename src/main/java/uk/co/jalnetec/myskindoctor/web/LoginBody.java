package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * Body of login and registration. Null values are left out of the JSON, so registration sends no
 * token and login no consent flag.
 */
public class LoginBody {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("agreed_kcl")
    private Boolean agreedKcl;

    @SerializedName("fcm_token")
    private String fcmToken;

    public LoginBody(String email, String password, Boolean agreedKcl, String fcmToken) {
        this.email = email;
        this.password = password;
        this.agreedKcl = agreedKcl;
        this.fcmToken = fcmToken;
    }
}
