package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

import uk.co.jalnetec.myskindoctor.db.models.TopUpOption;

/**
 * Pays for the option with the card token; the keys match the ones TopUpError reads back.
 */
public class TopUpBody {

    @SerializedName("token")
    private String token;

    @SerializedName("credit_type")
    private CreditTypeEnum creditType;

    @SerializedName("amount")
    private float amount;

    @SerializedName("credits")
    private float credits;

    public TopUpBody(String nonce, TopUpOption option) {
        this.token = nonce;
        this.creditType = option.getCreditType();
        this.amount = option.getAmount();
        this.credits = option.getCredits();
    }
}
