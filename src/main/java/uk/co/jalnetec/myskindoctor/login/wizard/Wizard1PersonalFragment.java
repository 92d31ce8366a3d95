/*
 * Runs the personal-details step of the wizard. It shows a progress view, fills the form from the
 * user held in the activity-scoped WizardViewModel, and sends edits back through that same view
 * model. When the loaded account's self-pay flag disagrees with the session's, it asks whether to
 * convert the account; if the user refuses, it changes the session flag to match the account
 * instead. Tapping next runs local checks and then saves. On success it hands control to the host
 * through OnFragmentInteractionListener; on failure it maps server errors onto the matching
 * inputs.
 */
package uk.co.jalnetec.myskindoctor.login.wizard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseWizardFragment;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.utils.TextViewDatePicker;
import uk.co.jalnetec.myskindoctor.utils.ValidationUtils;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.UserError;

public class Wizard1PersonalFragment extends BaseWizardFragment {

    /**
     * showProgress swaps these two views, so only one of them is left visible once its fade ends.
     */
    @BindView(R.id.w1_progress)
    View progress;
    @BindView(R.id.w1_form)
    View form;

    /**
     * The view-binding class fills these fields; they are null before binding and after unbind, so
     * only use them while the view exists.
     */
    @BindView(R.id.wizard_1_first_name)
    EditText firstName;
    @BindView(R.id.wizard_1_last_name)
    EditText lastName;
    @BindView(R.id.wizard_1_dob)
    TextView dob;
    @BindView(R.id.wizard_1_postcode)
    EditText postcode;
    @BindView(R.id.wizard_1_address)
    EditText address;
    @BindView(R.id.wizard_1_mobile_number)
    EditText mobileNumber;

    /**
     * These layouts carry per-field error text. dob has no such wrapper, so its errors go on the
     * TextView itself or into a dialog.
     */
    @BindView(R.id.wizard_1_first_name_input)
    TextInputLayout firstNameInput;
    @BindView(R.id.wizard_1_last_name_input)
    TextInputLayout lastNameInput;
    @BindView(R.id.wizard_1_postcode_input)
    TextInputLayout postcodeInput;
    @BindView(R.id.wizard_1_address_input)
    TextInputLayout addressInput;
    @BindView(R.id.wizard_1_mobile_number_input)
    TextInputLayout mobileNumberInput;

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity shares
     * this instance and its user data.
     */
    WizardViewModel viewModel;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    private OnFragmentInteractionListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wizard_1_personal_details, container, false);
        ButterKnife.bind(this, view);

        // The form stays hidden until the first user result reaches loadUser, which ends the
        // progress display whether or not the load succeeded.
        showProgress(true);

        viewModel = ViewModelProviders.of(getActivity()).get(WizardViewModel.class);
        // The view is the lifecycle owner, so loadUser runs only while this view is active and
        // runs again if the view model emits a new user.
        viewModel.getUser().observe(getViewLifecycleOwner(), this::loadUser);

        // The date bounds are epoch milliseconds from 1 January 1900 (GregorianCalendar months
        // start at 0) to the moment the view is created; dob is passed as both view arguments.
        new TextViewDatePicker(getActivity(), dob, dob, (new GregorianCalendar(1900, 0, 1)).getTimeInMillis(), (new Date()).getTime());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, when goNext or a dialog would call back into the
        // host.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * A successful result fills the form; a failed one leaves the fields as they were but still
     * hides the progress view.
     */
    private void loadUser(ApiDataWrapper<User> userWrapper) {
        if (userWrapper.isSuccess()) {
            User user = userWrapper.getData();
            firstName.setText(user.getFirstName());
            lastName.setText(user.getLastName());
            address.setText(user.getAddress1());
            dob.setText(user.getHumanDob());
            postcode.setText(user.getPostcode());
            mobileNumber.setText(user.getMobile());

            // Offer to convert the account when its payment type differs from the session's choice
            if (!user.isSelfPay() && MySkinApplication.getSession().isUserSelfPay()) {
                // Yes starts the conversion on the view model and routes its result to
                // onConvertUserFromNhsToSelfPay. No keeps the account and sets the session flag to
                // false, so the session and the account both say not self-pay.
                new AlertDialog.Builder(getContext()).setMessage(R.string.convert_nhs_to_self_pay_message)
                        .setPositiveButton(android.R.string.yes, (di, i) -> viewModel.convertUserFromNhsToSelfPay()
                                .observe(this, this::onConvertUserFromNhsToSelfPay))
                        .setNegativeButton(android.R.string.no, (di, i) -> MySkinApplication.getSession().saveUserSelfPay(false)).create().show();
            } else if (user.isSelfPay() && !MySkinApplication.getSession().isUserSelfPay()) {
                // Mirror case: the account is self-pay but the session is not. Yes converts the
                // account to NHS; no sets the session flag back to true to match the account.
                new AlertDialog.Builder(getContext()).setMessage(R.string.convert_self_pay_to_nhs_message)
                        .setPositiveButton(android.R.string.yes, (di, i) -> viewModel.convertUserFromSelfPayToNhs()
                                .observe(this, this::onConvertUserFromSelfPayToNhs))
                        .setNegativeButton(android.R.string.no, (di, i) -> MySkinApplication.getSession().saveUserSelfPay(true)).create().show();
            }

        }
        showProgress(false);
    }

    /**
     * On failure only the first selfPay message is shown; if the error or that list is null,
     * nothing is shown and the session flag is left unchanged.
     */
    private void onConvertUserFromNhsToSelfPay(ApiDataWrapper<User> userWrapper) {
        if (userWrapper.isSuccess()) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.convert_nhs_to_self_pay_success).setPositiveButton(android.R.string.ok, null).create().show();
        } else {
            UserError error = (UserError) userWrapper.getError();
            if (error != null && error.selfPay != null) {
                new AlertDialog.Builder(getContext()).setMessage(error.selfPay.get(0))
                        .setPositiveButton(android.R.string.ok, (di, i) -> {
                          // Restores the view model's user and copies its self-pay flag into the
                          // session, so the session and the account agree again; a null return
                          // leaves the session alone.
                          User user = viewModel.revertUserFromSelfPayToNHS();
                          if(user!=null) {
                              MySkinApplication.getSession().saveUserSelfPay(user.isSelfPay());
                          }
                        }).create().show();
            }
        }
    }

    /**
     * Unlike the other direction, any non-null error is shown, using its general message rather
     * than a field list.
     */
    private void onConvertUserFromSelfPayToNhs(ApiDataWrapper<User> userWrapper) {
        if(userWrapper.isSuccess()) {
            new AlertDialog.Builder(getContext()).setMessage(R.string.convert_self_pay_to_nhs_success).setPositiveButton(android.R.string.ok, null).create().show();
        } else {
            UserError error = (UserError) userWrapper.getError();
            if(error!=null) {
                new AlertDialog.Builder(getContext()).setMessage(error.getErrorMessage())
                        .setPositiveButton(android.R.string.ok, (di, i) -> {
                            User user = viewModel.revertUserFromNhsToSelfPay();
                            if(user!=null) {
                                MySkinApplication.getSession().saveUserSelfPay(user.isSelfPay());
                            }
                        }).create().show();
            }
        }
    }

    /**
     * On success the progress view stays up while the host moves on. On failure the form returns
     * and each server error list contributes its first message.
     */
    private void onSaveUser(ApiDataWrapper<User> apiDataWrapper) {
        if (apiDataWrapper.isSuccess()) {
            listener.onPersonalInfoCompleted();
        } else {
            showProgress(false);
            UserError error = (UserError) apiDataWrapper.getError();
            // A date-of-birth rejection becomes a dialog, since dob has no input layout for inline
            // errors; its positive button asks the host to start the call action.
            if (error.dob != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(error.dob.get(0));
                builder.setPositiveButton(R.string.call_support, (di, i) -> listener.goToCallAction());
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }
            // Field errors are independent, so several can show at once; the next
            // showProgress(true) clears them all.
            if (error.firstName != null) {
                firstNameInput.setError(error.firstName.get(0));
            }
            if (error.lastName != null) {
                lastNameInput.setError(error.lastName.get(0));
            }
            if (error.address1 != null) {
                addressInput.setError(error.address1.get(0));
            }
            if (error.mobile != null) {
                mobileNumberInput.setError(error.mobile.get(0));
            }
            if (error.postcode != null) {
                postcodeInput.setError(error.postcode.get(0));
            }
        }
    }

    @OnClick(R.id.wizard_1_next)
    public void goNext() {
        // The save is sent only when both name checks pass and dob holds text.
        if (validateUI()) {
            if (dob.getText() != null && !dob.getText().toString().isEmpty()) {
                showProgress(true);
                // Arguments follow saveUser's order: first name, last name, dob, mobile, address,
                // postcode. This differs from the order in which the fields are declared.
                viewModel.saveUser(firstName.getText().toString(),
                        lastName.getText().toString(),
                        dob.getText().toString(),
                        mobileNumber.getText().toString(),
                        address.getText().toString(),
                        postcode.getText().toString()
                ).observe(this, this::onSaveUser);
            } else {
                // An empty dob only shows a prompt. The progress view was never shown, so the form
                // stays usable.
                new AlertDialog.Builder(getContext()).setMessage(R.string.set_dob).setPositiveButton(android.R.string.ok, null).create().show();
            }
        }
    }

    /**
     * Each check runs even when an earlier one failed, so both name fields are checked in one tap;
     * requireNonNull throws if a layout has no EditText.
     */
    private boolean validateUI() {
        boolean valid = true;
        if (!ValidationUtils.validateNotEmpty(Objects.requireNonNull(firstNameInput.getEditText()))) {
            valid = false;
        }

        if (!ValidationUtils.validateNotEmpty(Objects.requireNonNull(lastNameInput.getEditText()))) {
            valid = false;
        }
        return valid;
    }

    private void clearErrors() {
        // dob has no TextInputLayout, so its error is cleared on the TextView directly.
        dob.setError(null);
        addressInput.setError(null);
        firstNameInput.setError(null);
        lastNameInput.setError(null);
        mobileNumberInput.setError(null);
        postcodeInput.setError(null);
    }

    /**
     * Fades between the form and the progress view over the platform's short animation time.
     * Visibility is set at once and set again when each fade ends, so the end state matches show.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        if (show) {
            // Starting a save wipes errors from the previous attempt, so stale server messages
            // don't reappear when the form comes back.
            clearErrors();
        }

        // With show true the form is hidden at once, so its fade to alpha 0 is not seen; with show
        // false it becomes visible and fades back to alpha 1.
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        form.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                form.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        progress.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.your_personal_details);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.WIZARD_PERSONAL_FRAGMENT;
    }

    @Override
    protected boolean getToolbarHomeEnabled() {
        return true;
    }

    /**
     * The host activity must provide onPersonalInfoCompleted, called after a successful save, and
     * goToCallAction, called from the date-of-birth error dialog.
     */
    public interface OnFragmentInteractionListener {

        void onPersonalInfoCompleted();

        void goToCallAction();
    }

}
