/*
 * Gson shape of the top-up offer: the options that can be bought, and the nested stripe object
 * whose api_key the card payment uses.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What credit can be bought, and the key the card payment needs.
 */
public class TopUp {

    @SerializedName("options")
    private List<TopUpOption> options;

    @SerializedName("stripe")
    private StripeKey stripe;

    public List<TopUpOption> getOptions() {
        return options;
    }

    public StripeKey getStripe() {
        return stripe;
    }

    /**
     * Maps the nested "stripe" object; api_key is its only field.
     */
    public static class StripeKey {

        @SerializedName("api_key")
        private String apiKey;

        public String getApiKey() {
            return apiKey;
        }
    }
}
