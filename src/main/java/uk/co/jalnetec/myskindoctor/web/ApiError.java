/*
 * Models an API error body whose non_field_errors list Gson fills from JSON, or a single message
 * built from a thrown exception. getErrorMessage flattens the list into one display string.
 * Subclasses add per-field lists and override getErrorMessage to include them.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class ApiError {

    /**
     * An UnknownHostException becomes a connection-failure message. Any other throwable uses its
     * localized message, which may be null. A null throwable gives a generic message.
     */
    public ApiError(Throwable e) {
        if (e!=null) {
            if (e instanceof UnknownHostException) {
                setErrorMessage(" > Internet connection failed <");
            } else {
                setErrorMessage(e.getLocalizedMessage());
            }
        } else {
            setErrorMessage(" > Error < ");
        }
    }
    /**
     * Package-private, so the subclasses in this package read and write it directly.
     */
    @Expose
    @SerializedName("non_field_errors")
    List<String> nonField;



    /**
     * Messages are joined without a trailing newline: ["a","b"] gives "a\nb". A null or empty list
     * gives "".
     */
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();

        if (nonField != null) {
            for (int i = 0; i< nonField.size(); i++) {
                // newline between consecutive messages
                if (i > 0) {
                    sb.append("\n");
                }
                sb.append(nonField.get(i));
            }
        }
        return sb.toString();
    }

    public void setErrorMessage(String error) {
        // Replaces any existing list instead of appending, so the error ends up holding exactly
        // one message.
        nonField = new ArrayList<>();
        nonField.add(error);
    }

    public List<String> getNonField() {
        return nonField;
    }

    public void setNonField(List<String> nonField) {
        this.nonField = nonField;
    }
}
