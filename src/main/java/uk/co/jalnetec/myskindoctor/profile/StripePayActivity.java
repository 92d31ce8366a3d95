/*
 * Takes card details for a credit top-up, checks them with the Stripe Card model, and submits the
 * purchase through WalletViewModel. On creation it reads the chosen credit type from the intent.
 * It then waits, with both buttons disabled, for the top-up options that supply the Stripe key and
 * the selected option's amount. A text watcher on each card field validates input as the user
 * types and moves focus on once a field is complete. After a successful purchase the local credit
 * balance is raised and the activity finishes with RESULT_OK; skipping finishes with
 * RESULT_CANCELED.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.model.Card;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressActivity;
import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.db.models.TopUpResponse;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

public class StripePayActivity extends BaseProgressActivity {

    public static final String ARG_STRIPE_KEY = "my_skin_stripe_key";
    public static final String ARG_TOP_UP_OPTION = "my_skin_stripe_pay_option";
    /**
     * Carries the CreditTypeEnum the caller chose; it is read in onCreate.
     */
    public static final String ARG_CREDIT_TYPE_SELECTED = "credit_type_selected";

    WalletViewModel viewModel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitleView)
    TextView toolbarTitle;
    @BindView(R.id.optionType)
    TextView optionView;
    @BindView(R.id.stripe_amount)
    TextView amount;
    @BindView(R.id.stripe_card_number)
    EditText mCardNumberField;
    @BindView(R.id.stripe_card_number_input)
    TextInputLayout mCardNumberLayout;
    @BindView(R.id.stripe_expiry_month)
    EditText mCardExpiryMonthField;
    @BindView(R.id.stripe_expiry_month_input)
    TextInputLayout mCardExpiryMonthLayout;
    @BindView(R.id.stripe_expiry_year)
    EditText mCardExpiryYearField;
    @BindView(R.id.stripe_expiry_year_input)
    TextInputLayout mCardExpiryYearLayout;
    @BindView(R.id.stripe_cvc)
    EditText mCardSecurityCodeField;
    @BindView(R.id.stripe_cvc_layout)
    TextInputLayout mCardSecurityCodeLayout;
    @BindView(R.id.stripe_buy_button)
    Button payButton;
    @BindView(R.id.skipButton)
    Button skipButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_stripe);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.payment);

        // Each watcher keeps its own field so afterTextChanged can tell which one changed.
        mCardNumberField.addTextChangedListener(new MyTextWatcher(mCardNumberField));
        mCardExpiryMonthField.addTextChangedListener(new MyTextWatcher(mCardExpiryMonthField));
        mCardExpiryYearField.addTextChangedListener(new MyTextWatcher(mCardExpiryYearField));
        mCardSecurityCodeField.addTextChangedListener(new MyTextWatcher(mCardSecurityCodeField));


        viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        // Observed once: every purchase attempt, a retry after an error too, reports here.
        viewModel.topUpResponse.observe(this, this::onResponse);
        if(getIntent() != null) {
            // A missing extra yields null here, which is passed on unchanged to the view model.
            viewModel.setCreditTypeSelected((CreditTypeEnum) getIntent().getSerializableExtra(ARG_CREDIT_TYPE_SELECTED));
        }

        // Progress stays on, with pay and skip disabled, until the options observer below fires.
        showProgress(true);

        // Order inside the observer matters: the key and the selected option are stored from the
        // response before the labels read them back.
        viewModel.getTopUpOptions().observe(this, new Observer<ApiDataWrapper<TopUp>>() {
            @Override
            public void onChanged(ApiDataWrapper<TopUp> response) {
                showProgress(false);
                viewModel.setStripeApiKey(response);
                viewModel.setTopUpOptionSelected(response);
                optionView.setText(viewModel.getCreditTypeSelected().getStringResourceId());
                amount.setText(getString(R.string.payment_amount, viewModel.getTopUpOptionSelected().getAmount()));

            }
        });
    }

    @OnClick(R.id.stripe_buy_button)
    public void onBuy(View view) {
        Card cardData = getCardData();

        // Hiding the keyboard and submitting happen only for complete, valid input; otherwise the
        // tap does nothing beyond the inline errors the watchers have already set.
        if(isValid(cardData)) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // Disables pay and skip so a second purchase cannot be started while this one is
            // pending.
            showProgress(true);

            // The card fields are passed as raw text, not as the parsed Card.
            viewModel.buyCredit(this, viewModel.getStripeApiKey(), viewModel.getTopUpOptionSelected(), mCardNumberField.getText().toString(), mCardExpiryMonthField.getText().toString(), mCardExpiryYearField.getText().toString(), mCardSecurityCodeField.getText().toString());
        }
    }

    @OnClick(R.id.skipButton)
    public void onClickSkip(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        payButton.setEnabled(!show);
        skipButton.setEnabled(!show);
    }

    @Override
    protected void clearErrors() {

    }

    private void onResponse(ApiDataWrapper<TopUpResponse> response) {
        showProgress(false);
        if(response.isSuccess()) {
            // Adds the returned credits to the locally stored balance, so screens that read the
            // local user show the new total without fetching again.
            viewModel.userRepo.addLocalCredit(response.getData().credits);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(StripePayActivity.this);
            alertDialog.setMessage(response.getData().summary);
            // Not cancelable, so the only way out is OK, which always reports RESULT_OK to the
            // caller.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(R.string.okay, ((dialogInterface, i) -> {
                setResult(RESULT_OK);
                finish();
            }));
            AlertDialog alert = alertDialog.create();
            alert.show();
        }  else {
            if (response.getError() != null) {
                Toast.makeText(this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.PAYMENT_STRIPE_ACTIVITY;
    }

    /**
     * Builds a fresh Card from the current field text; both the buy button and every keystroke use
     * it. An empty or non-numeric month or year becomes null: for example "1a" throws
     * NumberFormatException, which is caught, and the value stays null.
     */
    private Card getCardData() {
        String cardNumber = mCardNumberField.getText().toString();

        String expMonth = mCardExpiryMonthField.getText().toString();
        Integer cardExpMonth = null;
        if(expMonth.length() > 0) {
            try {
                cardExpMonth = Integer.valueOf(expMonth);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String expYear = mCardExpiryYearField.getText().toString();
        Integer cardExpYear = null;
        if(expYear.length() > 0) {
            try {
                cardExpYear = Integer.valueOf(expYear);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String cvc = mCardSecurityCodeField.getText().toString();

        return new Card(cardNumber, cardExpMonth, cardExpYear, cvc);
    }

    /**
     * Rejects missing parts first, so validateCard only sees a card with all four parts present;
     * for example an empty CVC returns false before Stripe's combined number, expiry and CVC check
     * runs.
     */
    private boolean isValid(Card card) {
        if(card.getNumber() == null || card.getNumber().isEmpty()) {
            return false;
        }

        if(card.getExpMonth() == null) {
            return false;
        }

        if(card.getExpYear() == null) {
            return false;
        }

        if(card.getCVC() == null || card.getCVC().isEmpty()) {
            return false;
        }

        return card.validateCard();

    }


    private class MyTextWatcher implements TextWatcher {

        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            Card cardData = getCardData();

            int viewId = view.getId();
            if (viewId ==  R.id.stripe_card_number) {
                // The error shows while a number is still being typed, because a partial number
                // fails validateNumber; it clears once the number passes.
                mCardNumberLayout.setError(cardData.validateNumber() ? null : getString(R.string.error_1004_stripe_card_number_invalid));
                // At 16 characters, focus jumps to the month field.
                if(mCardNumberField.getText().length() == 16) mCardExpiryMonthField.requestFocus();
            }
            else if (viewId ==  R.id.stripe_expiry_month) {
                mCardExpiryMonthLayout.setError(cardData.validateExpMonth() ? null : getString(R.string.error_1005_stripe_card_expiry_month_invalid));
                // A single digit above 1 cannot start a two-digit month, so focus moves on at
                // once: "3" jumps to the year, while "1" waits because 10 to 12 are still
                // possible. Any two-character entry also moves on.
                if(mCardExpiryMonthField.getText().length() == 1 && cardData.getExpMonth() > 1
                        || mCardExpiryMonthField.getText().length() == 2) mCardExpiryYearField.requestFocus();
            }
            else if (viewId ==  R.id.stripe_expiry_year){
                // The year gets no inline error here; it is checked only within validateCard when
                // buying.
                if(mCardExpiryYearField.getText().length() == 2) mCardSecurityCodeField.requestFocus();
            }
            else if (viewId ==  R.id.stripe_cvc) {
                mCardSecurityCodeLayout.setError(cardData.validateCVC() ? null : getString(R.string.error_1007_stripe_card_security_code_invalid));
                // At three characters the keyboard is hidden; the toolbar's window token is used
                // because any view in this window will do.
                if(mCardSecurityCodeField.getText().length() == 3){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(toolbar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

}
