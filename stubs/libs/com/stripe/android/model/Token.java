// Stand-in for Stripe's com.stripe.android.model.Token: a card token, sent to the backend in place
// of the card.
package com.stripe.android.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
