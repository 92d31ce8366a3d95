/*
 * Holds the wallet's network calls and selection state: top-up options, the user's credit record,
 * and card payment. The chosen credit type, option and Stripe key live here, so they survive
 * activity recreation. setTopUpOptionSelected reads the credit type, so setCreditTypeSelected must
 * be called first. buyCredit turns the card fields into a Stripe token and then asks UserRepo to
 * top up, and every outcome is reported through topUpResponse.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.db.models.TopUpOption;
import uk.co.jalnetec.myskindoctor.db.models.TopUpResponse;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

public class WalletViewModel extends ViewModel {

    UserRepo userRepo = new UserRepo();
    /**
     * The single result channel for buyCredit: repository results and tokenisation errors both
     * arrive here, so observers must use isSuccess to tell them apart.
     */
    MutableLiveData<ApiDataWrapper<TopUpResponse>> topUpResponse = new MutableLiveData<>();
    private TopUpOption topUpOptionSelected;
    private CreditTypeEnum creditTypeSelected;
    private String stripeApiKey;

    public void setCreditTypeSelected(CreditTypeEnum creditTypeSelected) {
        this.creditTypeSelected = creditTypeSelected;
    }

    public CreditTypeEnum getCreditTypeSelected() {
        return creditTypeSelected;
    }

    public TopUpOption getTopUpOptionSelected() { return topUpOptionSelected; }

    /**
     * Stores null if no credit type is set, the response failed, or no option matches.
     */
    public void setTopUpOptionSelected(ApiDataWrapper<TopUp> topUp) { topUpOptionSelected = getTopUpOptionSelectedFromResponse(getCreditTypeSelected(), topUp);}

    public String getStripeApiKey() { return stripeApiKey; }

    public void setStripeApiKey(ApiDataWrapper<TopUp> topUp) {
        // On failure or missing data, any key stored earlier is kept rather than cleared.
        if (!topUp.isSuccess() || topUp.getData() == null || topUp.getData().getStripe() == null) return;
        stripeApiKey = topUp.getData().getStripe().getApiKey();
    }

    /**
     * Linear search that returns the first option whose credit type equals the enum. For options
     * [A, B, A] and type A, the first A is returned and the later one is never reached.
     */
    public TopUpOption getTopUpOptionSelectedFromResponse(CreditTypeEnum creditTypeEnum, ApiDataWrapper<TopUp> topUp) {
        if (topUp.isSuccess() &&
                topUp.getData() != null &&
                topUp.getData().getOptions() != null &&
                creditTypeEnum != null) {
            for (TopUpOption option : topUp.getData().getOptions()) {
                if (option.getCreditType() == creditTypeEnum) return option;
            }
        }
        return null;
    }

    public MutableLiveData<ApiDataWrapper<TopUp>> getTopUpOptions() {
        return userRepo.getTopUpOptions();
    }

    public void buyCredit(Context context, String stripeApiKey, TopUpOption option, String cardNumber, String expMonth, String expYear, String cvc) {
        // A new Stripe client is built for each purchase, using the key from the TopUp response.
        Stripe stripe = new Stripe(context, stripeApiKey);
        Card card = getCardData(cardNumber, expMonth, expYear, cvc);

        // createToken is asynchronous. On success only the token id and the option go to UserRepo,
        // never the raw card fields.
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                userRepo.topUp(token.getId(), option, topUpResponse);
            }

            @Override
            public void onError(Exception error) {
                // postValue works from any thread, so the error reaches observers whichever thread
                // runs this callback.
                ApiDataWrapper<TopUpResponse> data = new ApiDataWrapper<>();
                data.setErrorMessage(error.getLocalizedMessage());
                topUpResponse.postValue(data);
            }
        });
    }

    /**
     * An empty or non-numeric month or year becomes null instead of throwing. For example, "7"
     * gives 7, while "ab" gives null and the exception is only printed.
     */
    private Card getCardData(String cardNumber, String expMonth, String expYear, String cvc) {
        Integer eMonth = null;
        Integer eYear = null;
        if (expMonth.length() > 0) {
            try {
                eMonth = Integer.valueOf(expMonth);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        if (expYear.length() > 0) {
            try {
                eYear = Integer.valueOf(expYear);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return new Card(cardNumber, eMonth, eYear, cvc);
    }

    /**
     * Rejects a missing number, month, year or CVC before handing over to the card's own
     * validateCard check.
     */
    private boolean isValid(Card card) {
        if (card.getNumber() == null || card.getNumber().isEmpty()) return false;
        if (card.getExpMonth() == null) return false;
        if (card.getExpYear() == null) return false;
        if (card.getCVC() == null || card.getCVC().isEmpty()) return false;
        return card.validateCard();
    }

    public MutableLiveData<ApiDataWrapper<User>> getCredits() {
        // Server copy of the user, which the activity uses to refresh the balance.
        return userRepo.getUser();
    }

    /**
     * Returns the stored user directly, with no network wait.
     */
    public User getLocalUser() { return userRepo.getLocalUser(); }

}
