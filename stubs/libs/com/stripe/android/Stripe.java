// Stand-in for Stripe's com.stripe.android.Stripe: no billing can be had here, so createToken answers
// that the payment could not be taken. Answers arrive on the main thread.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    // Only test code sets this (by reflection).
    private static boolean payments;

    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(Card card, TokenCallback callback) {
        boolean paid = payments;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paid) {
                callback.onError(new Exception("The payment could not be taken: card payments are not available."));
            } else if (!card.validateCard()) {
                callback.onError(new Exception("The card details are not valid."));
            } else {
                callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", "")));
            }
        });
    }
}
