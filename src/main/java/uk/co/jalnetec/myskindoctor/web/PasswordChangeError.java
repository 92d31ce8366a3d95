/*
 * Adds old-password and two new-password message lists to the generic API error, mapped by Gson
 * from old_password, new_password1 and new_password2. getErrorMessage joins them with the
 * inherited non-field list into one string. A key absent from the response leaves its list null,
 * and a null list is skipped.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PasswordChangeError extends ApiError {

    /**
     * When built from a throwable, only the inherited non-field list is set; the three password
     * lists stay null.
     */
    public PasswordChangeError(Throwable e) {
        super(e);
    }
    @Expose
    @SerializedName("old_password")
    private List<String> oldPassword = null;
    @Expose
    @SerializedName("new_password1")
    private List<String> newPassword1 = null;
    @Expose
    @SerializedName("new_password2")
    private List<String> newPassword2 = null;

    public List<String> getNewPassword2() {
        return newPassword2;
    }

    public void setNewPassword2(List<String> newPassword2) {
        this.newPassword2 = newPassword2;
    }

    /**
     * Reads the inherited field, so the result is the same as the base accessor.
     */
    @Override
    public List<String> getNonField() {
        return nonField;
    }

    @Override
    public void setNonField(List<String> nonField) {
        this.nonField = nonField;
    }

    public List<String> getNewPassword1() {
        return newPassword1;
    }

    public void setNewPassword1(List<String> newPassword1) {
        this.newPassword1 = newPassword1;
    }


    public List<String> getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(List<String> oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * The order is new_password1, old_password, non-field, then new_password2, and every message
     * ends in a newline. For example, new_password1 ["Too short"] with new_password2 ["Mismatch"]
     * gives "Too short\nMismatch\n", and no lists gives "".
     */
    @Override
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();
        if (newPassword1 != null) {
            for (String s : newPassword1) {
                sb.append(s);
                sb.append("\n");
            }
        }
        if (oldPassword != null) {
            for (String s : oldPassword) {
                sb.append(s);
                sb.append("\n");
            }
        }
        if (nonField != null) {
            for (String s : nonField) {
                sb.append(s);
                sb.append("\n");
            }
        }
        if (newPassword2 != null) {
            for (String s : newPassword2) {
                sb.append(s);
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
