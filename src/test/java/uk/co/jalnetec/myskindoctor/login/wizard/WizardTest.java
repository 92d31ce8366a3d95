/*
 * Walks the profile wizard that opens after login for a user without GDPR consent, and the
 * payment-type check it runs on start. wizard() reaches it from the launcher and waits for the
 * first form. pickDob opens the date field's dialog fragment by its date tag and accepts a date.
 * Saved values are checked on the server through serverUser and in the local UserRepo. The second
 * test sets the device's self-pay flag against the account's, then checks the conversion offer,
 * its success, and the server's refusal while a case is under review.
 */
package uk.co.jalnetec.myskindoctor.login.wizard;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

/** Job 5: the profile wizard after login. */
public class WizardTest extends BackendTest {

    /**
     * The server's refusal text, expected in both refused conversions below.
     */
    private static final String REFUSED = "The payment type cannot be changed while a case is under review.";

    /** The wizard as the app opens it for a logged-in user who has not finished it. */
    private static WizardActivity wizard() {
        // Needs a logged-in session; the first form shows asynchronously, so it is awaited before
        // returning.
        WizardActivity wizard = opened(opened(StartApp.launch(), LoginActivity.class), WizardActivity.class);
        awaitTrue(() -> wizard.findViewById(R.id.w1_form).getVisibility() == View.VISIBLE);
        return wizard;
    }

    /** Picks a date of birth in the date dialog the field opens. */
    private static void pickDob(WizardActivity wizard, int year, int month, int day) {
        wizard.findViewById(R.id.wizard_1_dob).performClick();
        // Runs the pending show transaction, so the dialog fragment can be found by its date tag.
        wizard.getSupportFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("date");
        ((DatePickerDialog) picker.getDialog()).updateDate(year, month, day);
        // updateDate sets the picker directly; the positive button then hands the date to the
        // field.
        pressDialog(BUTTON_POSITIVE);
    }

    private static void type(WizardActivity wizard, int id, String text) {
        ((EditText) wizard.findViewById(id)).setText(text);
    }

    private JsonObject serverUser() {
        return call("GET", "api/accounts/patient/", null).getAsJsonObject();
    }

    @Test
    public void personalAndGpDetailsAreSavedThenTheMainScreenOpensForGood() {
        loggedInUser("cy@example.org", false);
        WizardActivity wizard = wizard();
        assertEquals(wizard.getString(R.string.your_personal_details), wizard.toolbarTitle.getText().toString());
        // The first name is prefilled from the server account before anything is typed.
        assertEquals("Sam", ((EditText) wizard.findViewById(R.id.wizard_1_first_name)).getText().toString());
        // Next with no date of birth shows a prompt to set one.
        wizard.findViewById(R.id.wizard_1_next).performClick();
        assertTrue(dialogText().contains(wizard.getString(R.string.set_dob)));
        pressDialog(BUTTON_POSITIVE);

        // the server refuses today as a date of birth; the dialog offers to ring support
        Calendar today = Calendar.getInstance();
        // Today's date passes on the device, but the server rejects it; accepting its error dialog
        // starts a dial intent to the support number.
        pickDob(wizard, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        wizard.findViewById(R.id.wizard_1_next).performClick();
        awaitTrue(() -> dialogText().contains("The date of birth must be in the past."));
        pressDialog(BUTTON_POSITIVE);
        Intent dial = shadowOf(wizard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + WebUtil.getSupportNumber(), dial.getDataString());

        // Calendar months are zero-based, so MARCH with day 5 shows as 05 March, 1990 and reaches
        // the server as 1990-03-05.
        pickDob(wizard, 1990, Calendar.MARCH, 5);
        assertEquals("05 March, 1990", ((TextView) wizard.findViewById(R.id.wizard_1_dob)).getText().toString());
        type(wizard, R.id.wizard_1_mobile_number, "07700 900123");
        wizard.findViewById(R.id.wizard_1_next).performClick();
        // The GP fields appearing means the first page was saved.
        awaitTrue(() -> wizard.findViewById(R.id.wizard_3_gp_name) != null);
        assertEquals(wizard.getString(R.string.your_gp_information), wizard.toolbarTitle.getText().toString());
        assertEquals("1990-03-05", serverUser().get("date_of_birth").getAsString());
        assertEquals("07700 900123", serverUser().get("mobile_number").getAsString());

        type(wizard, R.id.wizard_3_gp_name, "Dr Grey");
        type(wizard, R.id.wizard_3_gp_address, "1 High Street");
        type(wizard, R.id.wizard_3_gp_postcode, "LS1 1AA");
        // Finish saves the GP details to the server and the local copy, closes the wizard and
        // opens main. Launching again goes straight to main, so the wizard does not come back.
        wizard.findViewById(R.id.wizard_3_finish).performClick();
        awaitTrue(wizard::isFinishing);
        assertEquals("Dr Grey", serverUser().get("gp_name").getAsString());
        assertEquals("LS1 1AA", new UserRepo().getLocalUser().getGpPostcode());
        opened(wizard, MainActivity.class);

        opened(opened(StartApp.launch(), LoginActivity.class), MainActivity.class);
    }

    @Test
    public void aPaymentTypeMismatchOffersAConversionWhichARefusalReverts() {
        // an NHS account used as self-pay on this device becomes self-paying
        loggedInUser("dee@example.org", false);
        // The device flag true, set against an account created with false, makes the wizard offer
        // a conversion on start.
        MySkinApplication.getSession().saveUserSelfPay(true);
        wizard();
        assertTrue(dialogText().contains("change it to a self-pay account?"));
        pressDialog(BUTTON_POSITIVE);
        awaitTrue(() -> dialogText().contains("Your account is now a self-pay account."));
        assertTrue(serverUser().get("self_pay").getAsBoolean());

        // with a problem under review the server refuses, and the device follows the account
        topUp(CreditTypeEnum.PHOTO_ONLY);
        // A photo-only top-up and a sent case put a problem under review, which is why the server
        // refuses the conversion back.
        sentCase("dry patch");
        MySkinApplication.getSession().saveUserSelfPay(false);
        wizard();
        assertTrue(dialogText().contains("change it to an NHS account?"));
        pressDialog(BUTTON_POSITIVE);
        awaitTrue(() -> dialogText().contains(REFUSED));
        pressDialog(BUTTON_POSITIVE);
        // After the refusal, the device flag is reset to match the account, which is self-paying
        // here.
        assertTrue(MySkinApplication.getSession().isUserSelfPay());

        // A second user sends a case with no top-up. Converting to self-pay is refused as well,
        // and both the device and the server stay not self-paying.
        loggedInUser("eve@example.org", false);
        sentCase("mole");
        MySkinApplication.getSession().saveUserSelfPay(true);
        wizard();
        assertTrue(dialogText().contains("change it to a self-pay account?"));
        pressDialog(BUTTON_POSITIVE);
        awaitTrue(() -> dialogText().contains(REFUSED));
        pressDialog(BUTTON_POSITIVE);
        assertFalse(MySkinApplication.getSession().isUserSelfPay());
        assertFalse(serverUser().get("self_pay").getAsBoolean());
    }
}
