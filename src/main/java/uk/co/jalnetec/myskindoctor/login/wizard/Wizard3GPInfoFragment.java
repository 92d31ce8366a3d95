/*
 * Runs the GP-details step. It fills three GP fields from the user in the activity-scoped
 * WizardViewModel and, on finish, sends them back through that view model. A successful save
 * stores the returned user locally and tells the host through OnFragmentInteractionListener. A
 * failed save brings the form back and maps server errors onto the GP inputs. showProgress swaps
 * the form and progress views during a save and clears old errors when the save starts.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseWizardFragment;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.UserError;

public class Wizard3GPInfoFragment extends BaseWizardFragment {

    /**
     * showProgress is called only around a save, not while the user loads.
     */
    @BindView(R.id.w3_progress)
    View progress;
    @BindView(R.id.w3_form)
    View form;

    @BindView(R.id.wizard_3_gp_name)
    EditText gpName;
    @BindView(R.id.wizard_3_gp_address)
    EditText gpAddress;
    @BindView(R.id.wizard_3_gp_postcode)
    EditText gpPostcode;

    @BindView(R.id.wizard_3_gp_name_input)
    TextInputLayout gpNameInput;
    @BindView(R.id.wizard_3_gp_address_input)
    TextInputLayout gpAddressInput;
    @BindView(R.id.wizard_3_gp_postcode_input)
    TextInputLayout gpPostcodeInput;

    /**
     * Shared with the activity's other fragments through the activity's ViewModelProvider.
     */
    private WizardViewModel viewModel;

    private OnFragmentInteractionListener listener;

    /**
     * Copied from the loaded user; it stays false until a load succeeds.
     */
    private Boolean isSelfPay = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wizard_3_gp_info, container, false);
        ButterKnife.bind(this, v);

        viewModel = ViewModelProviders.of(getActivity()).get(WizardViewModel.class);
        viewModel.getUser().observe(getViewLifecycleOwner(), this::loadUser);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this step's own listener interface, or attaching fails at once.
        if (context instanceof Wizard3GPInfoFragment.OnFragmentInteractionListener) {
            listener = (Wizard3GPInfoFragment.OnFragmentInteractionListener) context;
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
     * A failed load leaves the fields untouched and does not change isSelfPay.
     */
    private void loadUser(ApiDataWrapper<User> userApiDataWrapper) {
        if (userApiDataWrapper.isSuccess()) {
            User user = userApiDataWrapper.getData();
            gpName.setText(user.getGpName());
            gpAddress.setText(user.getGpAddress());
            gpPostcode.setText(user.getGpPostcode());

            isSelfPay = user.isSelfPay();
        }
    }

    private void clearErrors() {
        gpNameInput.setError(null);
        gpAddressInput.setError(null);
        gpPostcodeInput.setError(null);
    }

    @OnClick(R.id.wizard_3_finish)
    public void finishWizard() {
        // There is no local validation here; the server's response decides whether the fields are
        // accepted.
        showProgress(true);
        // Uses the three-argument saveUser: name, address, postcode, in that order.
        viewModel.saveUser(gpName.getText().toString(),
                gpAddress.getText().toString(),
                gpPostcode.getText().toString()
        ).observe(this, this::onSave);
    }

    private void onSave(ApiDataWrapper<User> apiDataWrapper) {
        if (apiDataWrapper.isSuccess()) {
            // Stores the server's copy of the user through the view model's userRepo before the
            // host is told the step is done.
            viewModel.userRepo.saveLocalUser(apiDataWrapper.getData());
            listener.onGPInfoCompleted();
        } else {
            showProgress(false);
            UserError error = (UserError) apiDataWrapper.getError();
            // Each field shows the first message of its list. The non-field error is written last
            // onto the GP name input, so if a name error and a general error both arrive, only the
            // general one stays visible there.
            if (error.gpAddress != null) {
                gpAddressInput.setError(error.gpAddress.get(0));
            }
            if (error.gpPostcode != null) {
                gpPostcodeInput.setError(error.gpPostcode.get(0));
            }
            if (error.gpName != null) {
                gpNameInput.setError(error.gpName.get(0));
            }
            if (error.getNonField() != null) {
                gpNameInput.setError(error.getNonField().get(0));
            }
        }
    }

    /**
     * Same fade swap as the personal step: visibility is applied at once and again when each fade
     * ends, and showing progress clears old errors.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        if (show) {
            clearErrors();
        }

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
        return getString(R.string.your_gp_information);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.WIZARD_GP_INFO_FRAGMENT;
    }

    @Override
    protected boolean getToolbarHomeEnabled() {
        return true;
    }

    /**
     * Its single callback runs after the GP details have been saved and stored locally.
     */
    public interface OnFragmentInteractionListener {

        void onGPInfoCompleted();
    }
}
