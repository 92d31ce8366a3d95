/*
 * One purchasable top-up: the credit type, the price in amount and the credits granted, both read
 * from JSON as floats. Serializable, so it can be passed whole as an extra.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/**
 * One thing to buy: its price (amount) and the credits it gives.
 */
public class TopUpOption implements Serializable {

    @SerializedName("credit_type")
    private CreditTypeEnum creditType;

    @SerializedName("amount")
    private float amount;

    @SerializedName("credits")
    private float credits;

    public CreditTypeEnum getCreditType() {
        return creditType;
    }

    public float getAmount() {
        return amount;
    }

    public float getCredits() {
        return credits;
    }
}
