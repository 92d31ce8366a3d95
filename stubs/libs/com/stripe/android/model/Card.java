// Stand-in for Stripe's com.stripe.android.model.Card: the card's details and their validation
// (number: digits only, 12 to 19 of them, Luhn check; month 1 to 12; expiry not in the past, a
// two-digit year counting in the current century; CVC 3 or 4 digits).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCVC() {
        return cvc;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpMonth() && validateExpiry() && validateCVC();
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public boolean validateExpMonth() {
        return expMonth != null && expMonth >= 1 && expMonth <= 12;
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("[0-9]{3,4}");
    }

    /** The card's last month is this month or later. */
    private boolean validateExpiry() {
        if (expYear == null || !validateExpMonth()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int year = expYear < 100 ? thisYear / 100 * 100 + expYear : expYear;
        return year > thisYear || (year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }
}
