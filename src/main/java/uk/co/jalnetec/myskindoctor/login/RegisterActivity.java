/*
 * Creates an account from an email, a password and the user's consent to the terms (the terms
 * page opens from the link beside the box). The request goes through LoginViewModel.registerUser.
 * On success a dialog asks the user to verify the email and then opens LoginActivity prefilled;
 * a 400 puts the server's messages on the fields as LoginActivity does. The swap button opens
 * LoginActivity with what was typed. App data is downloaded when no terms URL is stored yet.
 */
package uk.co.jalnetec.myskindoctor.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.LoginError;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

public class RegisterActivity extends BaseActivity {

    private EditText emailView;
    private EditText passwordView;
    private TextInputLayout emailInput;
    private TextInputLayout passwordInput;
    private CheckBox terms;
    private View form;
    private View progress;

    private LoginViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarTitleView)).setText(R.string.register_title);

        emailView = findViewById(R.id.register_email);
        passwordView = findViewById(R.id.register_password);
        emailInput = findViewById(R.id.register_email_input);
        passwordInput = findViewById(R.id.register_password_input);
        terms = findViewById(R.id.register_terms);
        form = findViewById(R.id.register_form);
        progress = findViewById(R.id.register_progress);

        emailView.setText(getIntent().getStringExtra(LoginActivity.ARG_MAIL));
        passwordView.setText(getIntent().getStringExtra(LoginActivity.ARG_PSWD));

        findViewById(R.id.register_terms_link).setOnClickListener(v -> openTerms());
        findViewById(R.id.register_button).setOnClickListener(v -> register());
        findViewById(R.id.register_login_swap).setOnClickListener(v -> goToLogin());

        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModel.appData.observe(this, this::onGetAppData);
        if (WebUtil.getTermsUrl().isEmpty()) {
            viewModel.downloadAppData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onGetAppData(ApiDataWrapper<AppData> wrapper) {
        if (wrapper.isSuccess() && wrapper.getData() != null && wrapper.getData().data != null) {
            WebUtil.storeTermsUrl(wrapper.getData().data.termsUrl);
        }
    }

    private void openTerms() {
        String url = WebUtil.getTermsUrl();
        if (!url.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The terms must be accepted before anything is sent.
     */
    private void register() {
        emailInput.setError(null);
        passwordInput.setError(null);
        terms.setError(null);
        if (!terms.isChecked()) {
            terms.setError(getString(R.string.register_terms_required));
            return;
        }
        showProgress(true);
        viewModel.registerUser(emailView.getText().toString(), passwordView.getText().toString(), true)
                .observe(this, this::onRegistered);
    }

    private void onRegistered(ApiDataWrapper<Integer> wrapper) {
        showProgress(false);
        if (wrapper.isSuccess()) {
            MySkinApplication.getSession().saveUserTerms(true);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.register_verify_email)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> goToLogin())
                    .create().show();
        } else if (wrapper.getError() instanceof LoginError) {
            LoginError error = (LoginError) wrapper.getError();
            if (error.getEmail() != null) {
                emailInput.setError(error.getEmail().get(0));
            }
            if (error.getPassword() != null) {
                passwordInput.setError(error.getPassword().get(0));
            }
            if (error.getNonField() != null) {
                Toast.makeText(this, error.getNonField().get(0), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void showProgress(boolean show) {
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Carries the typed email and password to LoginActivity under the keys it reads.
     */
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.ARG_MAIL, emailView.getText().toString());
        intent.putExtra(LoginActivity.ARG_PSWD, passwordView.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.REGISTER_ACTIVITY;
    }
}
