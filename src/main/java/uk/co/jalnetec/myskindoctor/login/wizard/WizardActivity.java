/*
 * The profile wizard shown after login: personal details first, then the GP's details, each step a
 * fragment in R.id.container that sets the toolbar title through the public toolbarTitle. Finishing
 * the GP step records the consent the wizard stands for (the GDPR flag LoginActivity checks) and
 * opens the main screen. A date-of-birth problem can ring the support number.
 */
package uk.co.jalnetec.myskindoctor.login.wizard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

public class WizardActivity extends BaseActivity implements Wizard1PersonalFragment.OnFragmentInteractionListener,
        Wizard3GPInfoFragment.OnFragmentInteractionListener {

    public TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitleView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new Wizard1PersonalFragment())
                    .commit();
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

    @Override
    public void onPersonalInfoCompleted() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Wizard3GPInfoFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onGPInfoCompleted() {
        MySkinApplication.getSession().saveUserGdpr(true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void goToCallAction() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + WebUtil.getSupportNumber())));
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DEFAULT;
    }
}
