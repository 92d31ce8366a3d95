/*
 * The launcher screen. A logged-in user is handed to LoginActivity, which routes on. Anyone else
 * gets the access-code entry (PinFragment in R.id.container) and a button to log in with an
 * existing account. PinFragment reports the outcome of a code through its listener: a right code
 * opens registration, a wrong one a "not recognised" dialog, and "no code" explains where codes
 * come from and offers to register as a self-paying user instead.
 */
package uk.co.jalnetec.myskindoctor.login.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.login.RegisterActivity;

public class IntroActivity extends BaseActivity implements PinFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MySkinApplication.getSession().isLoggedIn()) {
            goToLogin();
            return;
        }

        setContentView(R.layout.activity_intro);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.intro_login).setOnClickListener(v -> goToLogin());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PinFragment()).commit();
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

    /**
     * LoginActivity brings the intro back itself when the user goes back, so this one finishes.
     */
    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void goToRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void goToIncorrectCode() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.intro_incorrect_code_title)
                .setMessage(R.string.intro_incorrect_code_message)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    /**
     * Continuing as self-pay stores that choice in the session before registration opens.
     */
    @Override
    public void goToNoCode() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.intro_no_code_title)
                .setMessage(R.string.intro_no_code_message)
                .setPositiveButton(R.string.intro_continue_self_pay, (dialog, which) -> {
                    MySkinApplication.getSession().saveUserSelfPay(true);
                    goToRegister();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.INTRO_PIN_FRAGMENT;
    }
}
