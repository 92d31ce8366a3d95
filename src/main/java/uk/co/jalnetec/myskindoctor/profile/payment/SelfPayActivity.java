/*
 * Runs the self-pay flow: on first creation it shows SelfPayOptionsFragment, and when a fragment
 * reports a credit type it starts StripePayActivity with that type and waits for its result. An OK
 * or cancelled result is passed back to this activity's own caller and the activity finishes, so
 * the caller sees one result for the whole flow. Both fragment listener interfaces are implemented
 * because the fragments cast their host to them on attach.
 */
package uk.co.jalnetec.myskindoctor.profile.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.profile.StripePayActivity;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

public class SelfPayActivity extends BaseActivity implements SelfPayOptionsFragment.OnFragmentInteractionListener,
                                                             SelfPayUpgradeFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() can return null, so the title is hidden only when a bar exists.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // After recreation the fragment manager restores the fragment itself; adding it again here
        // would stack a second copy over the first.
        if(savedInstanceState == null) {
            goToSelfPayOptions();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goToSelfPayOptions() {
        Fragment fragment = new SelfPayOptionsFragment();
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, SelfPayOptionsFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Starts payment for PHOTO_ONLY credit directly, with no screen in between.
     */
    @Override
    public void goToUpgradePhotoOption() {
        onPaymentOptionSelected(CreditTypeEnum.PHOTO_ONLY);
    }

    @Override
    public void onPaymentOptionSelected(CreditTypeEnum creditTypeEnum) {
        // The credit type travels as a serializable extra under "credit_type_selected", and 2000
        // is the request code onActivityResult matches for this screen's reply.
        Intent stripeIntent = new Intent(this, StripePayActivity.class);
        stripeIntent.putExtra("credit_type_selected", creditTypeEnum);
        startActivityForResult(stripeIntent, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result codes other than OK and CANCELED go to the default handling and leave this
        // activity open.
        if(requestCode == 2000) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case Activity.RESULT_CANCELED:
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else if(requestCode == 2001) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case Activity.RESULT_CANCELED:
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DEFAULT;
    }
}
