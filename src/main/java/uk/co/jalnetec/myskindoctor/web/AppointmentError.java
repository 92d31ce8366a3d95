package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Errors from the appointment API. A message under "credits" means the user has too few credits
 * to book.
 */
public class AppointmentError extends ApiError {

    public AppointmentError(Throwable e) {
        super(e);
    }
    @Expose
    @SerializedName("credits")
    private List<String> credits = null;

    public boolean isInsufficientCredits() {
        return credits != null && !credits.isEmpty();
    }

    /**
     * Credit messages first, then the non-field ones, each followed by a newline.
     */
    @Override
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();
        if (credits != null) {
            for (String s : credits) {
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
        return sb.toString();
    }
}
