/*
 * Adds password, email and code message lists to the generic API error, each filled by Gson from
 * the JSON key of the same name. getErrorMessage joins them, together with the inherited non-field
 * list, into one string. A key missing from the response leaves its list null, and a null list is
 * skipped.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginError extends ApiError {

    /**
     * When built from a throwable, only the inherited non-field list gets a message; the three
     * field lists stay null.
     */
    public LoginError(Throwable e) {
        super(e);
    }
    @Expose
    @SerializedName("password")
    private List<String> password = null;
    @Expose
    @SerializedName("email")
    private List<String> email = null;
    @Expose
    @SerializedName("code")
    private List<String> code = null;

    public List<String> getCode() {
        return code;
    }

    public void setCode(List<String> code) {
        this.code = code;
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

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public List<String> getPassword() {
        return password;
    }

    public void setPassword(List<String> password) {
        this.password = password;
    }

    /**
     * Lists are emitted in the order email, password, non-field, code, and every message is
     * followed by a newline. For example, email ["Invalid"] with non-field ["Bad"] gives
     * "Invalid\nBad\n", and no lists at all gives "".
     */
    @Override
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();
        if (email != null) {
            for (String s : email) {
                sb.append(s);
                sb.append("\n");
            }
        }
        if (password != null) {
            for (String s : password) {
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
        if (code != null) {
            for (String s : code) {
                sb.append(s);
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
