/*
 * Request body for a password change: the current password and the new one entered twice.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * Keys match the ones PasswordChangeError reads back.
 */
public class PasswordChangeBody {

    @SerializedName("old_password")
    private String oldPassword;

    /**
     * The two new values are passed on as given, and nothing here compares them.
     */
    @SerializedName("new_password1")
    private String newPassword1;

    @SerializedName("new_password2")
    private String newPassword2;

    public PasswordChangeBody(String oldPassword, String newPassword1, String newPassword2) {
        this.oldPassword = oldPassword;
        this.newPassword1 = newPassword1;
        this.newPassword2 = newPassword2;
    }
}
