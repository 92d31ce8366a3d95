/*
 * Holds per-field message lists for profile data, each mapped by Gson from the JSON key in its
 * annotation. The lists are public and can be read directly. getErrorMessage combines only the
 * last-name, first-name and inherited non-field lists into the displayed string, so messages for
 * the other fields reach the user only if a caller reads those lists itself.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserError extends ApiError {

    /**
     * From a throwable, only the inherited non-field list is set and every field list here stays
     * null.
     */
    public UserError(Throwable e) {
        super(e);
    }
    @Expose
    @SerializedName("last_name")
    public List<String> lastName;
    @Expose
    @SerializedName("first_name")
    public List<String> firstName;
    @Expose
    @SerializedName("gp_name")
    public List<String> gpName;
    @Expose
    @SerializedName("gp_address")
    public List<String> gpAddress;
    @Expose
    @SerializedName("gp_postcode")
    public List<String> gpPostcode;
    @Expose
    @SerializedName("self_pay")
    public List<String> selfPay;
    @Expose
    @SerializedName("nhs_number")
    public List<String> nhsNumber;
    @Expose
    @SerializedName("date_of_birth")
    public List<String> dob;
    @Expose
    @SerializedName("address_line_1")
    public List<String> address1;
    @Expose
    @SerializedName("address_line_2")
    public List<String> address2;
    @Expose
    @SerializedName("town")
    public List<String> town;
    @Expose
    @SerializedName("postcode")
    public List<String> postcode;
    @Expose
    @SerializedName("mobile_number")
    public List<String> mobile;
    @Expose
    @SerializedName("gp_contact_permission")
    public List<String> gpContactPermission;

    /**
     * The order is last name, first name, then non-field, each message followed by a newline. For
     * example, first_name ["Required"] alone gives "Required\n". Lists such as postcode or
     * nhs_number do not appear even when present.
     */
    @Override
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();
        if (lastName != null) {
            for (String s : lastName) {
                sb.append(s);
                sb.append("\n");
            }
        }
        if (firstName != null) {
            for (String s : firstName) {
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
