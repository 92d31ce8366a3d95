/*
 * Wraps the email a password reset is asked for, under the key "email".
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordBody {

    @SerializedName("email")
    private String email;

    public ResetPasswordBody(String email) {
        this.email = email;
    }
}
