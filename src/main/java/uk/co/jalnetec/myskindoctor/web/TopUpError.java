/*
 * Adds amount, credits and token message lists to the generic API error, each filled by Gson from
 * the matching JSON key. getErrorMessage joins them, along with the inherited non-field list, into
 * one string. A key missing from the response leaves its list null, and a null list contributes
 * nothing.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopUpError extends ApiError {

    /**
     * A throwable fills only the inherited non-field list; amount, credits and token remain null.
     */
    public TopUpError(Throwable e) {
        super(e);
    }
    @Expose
    @SerializedName("amount")
    private List<String> amount = null;
    @Expose
    @SerializedName("credits")
    private List<String> credits = null;
    @Expose
    @SerializedName("token")
    private List<String> token = null;

    public List<String> getToken() {
        return token;
    }

    public void setToken(List<String> token) {
        this.token = token;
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

    public List<String> getCredits() {
        return credits;
    }

    public void setCredits(List<String> credits) {
        this.credits = credits;
    }



    public List<String> getAmount() {
        return amount;
    }

    public void setAmount(List<String> amount) {
        this.amount = amount;
    }

    /**
     * Lists are emitted as credits, amount, token, then non-field, each message followed by a
     * newline. For example, amount ["Too low"] with token ["Expired"] gives "Too low\nExpired\n",
     * and no lists gives "".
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
        if (amount != null) {
            for (String s : amount) {
                sb.append(s);
                sb.append("\n");
            }
        }
        if (token != null) {
            for (String s : token) {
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
