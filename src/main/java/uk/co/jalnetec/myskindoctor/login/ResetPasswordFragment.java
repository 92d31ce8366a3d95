/*
 * The forgot-password page LoginActivity lays over its content. It starts with the email typed on
 * the login form and sends a reset request through LoginViewModel. On success a message is shown
 * and the page is popped; a 400 puts the server's message on the email field.
 */
package uk.co.jalnetec.myskindoctor.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.LoginError;

public class ResetPasswordFragment extends BaseFragment {

    private static final String ARG_EMAIL = "reset_email";

    private EditText emailView;
    private TextInputLayout emailInput;
    private View form;
    private View progress;

    public static ResetPasswordFragment newInstance(String email) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        emailView = view.findViewById(R.id.reset_email);
        emailInput = view.findViewById(R.id.reset_email_input);
        form = view.findViewById(R.id.reset_form);
        progress = view.findViewById(R.id.reset_progress);

        if (savedInstanceState == null && getArguments() != null) {
            emailView.setText(getArguments().getString(ARG_EMAIL));
        }
        view.findViewById(R.id.reset_send).setOnClickListener(v -> send());
        return view;
    }

    private void send() {
        emailInput.setError(null);
        showProgress(true);
        ViewModelProviders.of(this).get(LoginViewModel.class)
                .resetPassword(emailView.getText().toString())
                .observe(getViewLifecycleOwner(), this::onReset);
    }

    private void onReset(ApiDataWrapper<Integer> wrapper) {
        showProgress(false);
        if (wrapper.isSuccess()) {
            Toast.makeText(getContext(), R.string.reset_password_sent, Toast.LENGTH_LONG).show();
            getParentFragmentManager().popBackStack();
        } else if (wrapper.getError() instanceof LoginError && ((LoginError) wrapper.getError()).getEmail() != null) {
            emailInput.setError(((LoginError) wrapper.getError()).getEmail().get(0));
        } else {
            emailInput.setError(wrapper.getErrorMessage());
        }
    }

    private void showProgress(boolean show) {
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.RESET_PASSWORD_FRAGMENT;
    }
}
