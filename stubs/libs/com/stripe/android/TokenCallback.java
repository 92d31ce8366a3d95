// Stand-in for Stripe's com.stripe.android.TokenCallback: the answer to Stripe.createToken, on the main thread.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
