/*
 * Wraps the push token to send on logout, under the key "fcm_token".
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

public class LogoutBody {

    @SerializedName("fcm_token")
    private String fcmToken;

    public LogoutBody(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
