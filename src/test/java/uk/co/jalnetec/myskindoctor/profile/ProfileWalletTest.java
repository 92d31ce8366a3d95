/*
 * Checks the profile tab, the wallet, the card payment screen and the self-pay choice under
 * Robolectric, with a backend driven through the BackendTest helpers. Each test logs in a user,
 * clicks views directly and follows each started intent by building the target activity from it.
 * It checks what the screen shows and the credit balance read straight from the server's patient
 * record. In the wallet test a payment is refused until stripePays(true) is called. That lets it
 * show that a refused payment leaves the balance and the screen unchanged before a paid one adds
 * credit.
 */
package uk.co.jalnetec.myskindoctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.profile.payment.SelfPayActivity;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** Job 14: the profile tab, the wallet with its card payment, and the self-pay choice. */
public class ProfileWalletTest extends BackendTest {

    @Test
    public void theProfileTabShowsTheUserAsTheServerHasItNow() {
        loggedInUser("pia@example.org", false);
        MainActivity main = mainScreen();
        // The patch is made only after the first fetch has stored the user. The patched values can
        // then reach the profile tab only through a later fetch from the server.
        awaitTrue(() -> new UserRepo().getLocalUser() != null);
        call("PATCH", "api/accounts/patient/", json("first_name", "Alex", "date_of_birth", "1990-05-17",
                "gp_name", "Hill Surgery"));

        main.findViewById(R.id.nav_profile).performClick();
        // The date of birth patched as 1990-05-17 must appear as "17 May, 1990". The wallet button
        // stays GONE for this user, who logged in with the self-pay flag false.
        awaitTrue(() -> screenText(main).contains("Alex Jones"));
        assertTrue(screenText(main).contains("17 May, 1990"));
        assertTrue(screenText(main).contains("Hill Surgery"));
        assertEquals(View.GONE, main.findViewById(R.id.profile_wallet).getVisibility());
    }

    @Test
    public void aWalletOptionIsPaidByCardAndRaisesTheBalance() {
        // This user logs in with the self-pay flag true, so the profile tab shows the wallet
        // button with the balance as its text.
        loggedInUser("quinn@example.org", true);
        // One PHOTO_ONLY top-up gives the 50 credits that appear as £50.00 on the button.
        topUp(CreditTypeEnum.PHOTO_ONLY);
        MainActivity main = mainScreen();
        main.findViewById(R.id.nav_profile).performClick();
        awaitTrue(() -> screenText(main).contains("£50.00"));
        Button walletButton = main.findViewById(R.id.profile_wallet);
        assertEquals("£50.00", walletButton.getText().toString());
        assertEquals(View.VISIBLE, walletButton.getVisibility());
        walletButton.performClick();
        // Robolectric records the started intent instead of running it, so the wallet is built
        // from that intent and kept under a controller for the pause and resume at the end.
        Intent opening = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), opening.getComponent().getClassName());
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class, opening).setup();
        WalletActivity wallet = controller.get();
        awaitTrue(() -> screenText(wallet).contains("£130.00"));
        // screenText joins the visible texts, so this pins the balance and the offered options in
        // the order the wallet lays them out.
        assertTrue(screenText(wallet).contains("50.0 Top up £50.00 £130.00 £80.00"));

        // The £130.00 option opens the payment screen for PHOTO_VIDEO, priced there at £120.00.
        option(wallet, "£130.00").performClick();
        StripePayActivity pay = opened(wallet, StripePayActivity.class);
        awaitTrue(() -> screenText(pay).contains("£120.00"));
        assertTrue(screenText(pay).contains(pay.getString(CreditTypeEnum.PHOTO_VIDEO.getStringResourceId())));

        // a field is checked as it is typed, and a complete one hands on to the next
        type(pay, R.id.stripe_card_number, "4242424242424241");
        // This number differs from the accepted one only in its last digit. Once the accepted
        // number is typed, the error clears and focus moves to the expiry month.
        assertEquals(pay.getString(R.string.error_1004_stripe_card_number_invalid), error(pay, R.id.stripe_card_number_input));
        type(pay, R.id.stripe_card_number, "4242424242424242");
        assertNull(error(pay, R.id.stripe_card_number_input));
        assertTrue(pay.findViewById(R.id.stripe_expiry_month).hasFocus());
        type(pay, R.id.stripe_expiry_month, "12");
        type(pay, R.id.stripe_expiry_year, "39");
        pay.findViewById(R.id.stripe_buy_button).performClick();
        assertTrue(pay.findViewById(R.id.stripe_buy_button).isEnabled()); // nothing sent without a security code
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run

        type(pay, R.id.stripe_cvc, "123");
        pay.findViewById(R.id.stripe_buy_button).performClick();
        awaitTrue(() -> ShadowToast.getLatestToast() != null); // the Stripe stand-in takes no payment
        assertTrue(pay.findViewById(R.id.stripe_buy_button).isEnabled());
        // A refused payment keeps the button enabled and the screen open, and the server balance
        // stays at 50.
        assertFalse(pay.isFinishing());
        assertEquals(50, credits(), 0.001);

        // After stripePays(true) the same click goes through. The 50 credits plus the 130 of the
        // chosen option give the 180 checked on the server and in the local user.
        stripePays(true);
        pay.findViewById(R.id.stripe_buy_button).performClick();
        awaitTrue(() -> dialogText().contains("£130.00"));
        assertEquals(180, credits(), 0.001);
        assertEquals(180, new UserRepo().getLocalUser().getCredits(), 0.001);
        // The positive button of the dialog finishes the payment screen with RESULT_OK.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // The wallet must show 180.0 after a pause and resume, without being built again.
        controller.pause().resume();
        assertTrue(screenText(wallet).contains("180.0"));
    }

    @Test
    public void selfPayPhotoOnlyGoesToPaymentAndRelaysItsResult() {
        loggedInUser("rosa@example.org", true);
        mainScreen();
        awaitTrue(() -> new UserRepo().getLocalUser() != null);
        stripePays(true);

        // Robolectric does not run the activity started for a result. So the payment screen is
        // built from the captured intent, and its result code is passed back with receiveResult.
        SelfPayActivity selfPay = Robolectric.buildActivity(SelfPayActivity.class).setup().get();
        selfPay.findViewById(R.id.photoOnlyButton).performClick();
        ShadowActivity.IntentForResult payment = shadowOf(selfPay).getNextStartedActivityForResult();
        // The photo-only choice puts CreditTypeEnum.PHOTO_ONLY in the ARG_CREDIT_TYPE_SELECTED
        // extra, and the payment screen then shows £50.00.
        assertEquals(CreditTypeEnum.PHOTO_ONLY, payment.intent.getSerializableExtra(StripePayActivity.ARG_CREDIT_TYPE_SELECTED));
        StripePayActivity pay = Robolectric.buildActivity(StripePayActivity.class, payment.intent).setup().get();
        awaitTrue(() -> screenText(pay).contains("£50.00"));
        type(pay, R.id.stripe_card_number, "4242424242424242");
        type(pay, R.id.stripe_expiry_month, "12");
        type(pay, R.id.stripe_expiry_year, "39");
        type(pay, R.id.stripe_cvc, "123");
        pay.findViewById(R.id.stripe_buy_button).performClick();
        awaitTrue(() -> !dialogText().isEmpty());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // A null data intent is passed back. Only the result code is relayed, and the self-pay
        // screen finishes with RESULT_OK.
        shadowOf(selfPay).receiveResult(payment.intent, shadowOf(pay).getResultCode(), null);
        assertTrue(selfPay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selfPay).getResultCode());
        // The photo-only payment leaves the server balance at 50 credits.
        assertEquals(50, credits(), 0.001);

        // skipping the payment is relayed as a cancel
        SelfPayActivity again = Robolectric.buildActivity(SelfPayActivity.class).setup().get();
        again.findViewById(R.id.photoOnlyButton).performClick();
        payment = shadowOf(again).getNextStartedActivityForResult();
        StripePayActivity skipped = Robolectric.buildActivity(StripePayActivity.class, payment.intent).setup().get();
        // The test waits for the skip button to become enabled before clicking it.
        awaitTrue(() -> skipped.findViewById(R.id.skipButton).isEnabled());
        skipped.findViewById(R.id.skipButton).performClick();
        shadowOf(again).receiveResult(payment.intent, shadowOf(skipped).getResultCode(), null);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    /**
     * Reads the balance from the server's patient record, not from the app's local copy.
     */
    private float credits() {
        return call("GET", "api/accounts/patient/", null).getAsJsonObject().get("credits").getAsFloat();
    }

    /**
     * setText fires the field's text watchers just as typing would, so the checks and focus moves
     * behind the field run.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Returns the layout's error as a String, or null when none is set.
     */
    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Searches only the child rows the wallet list currently holds for an item_text that matches
     * exactly. The first match is returned, and no match fails the test with an AssertionError.
     */
    private static View option(WalletActivity wallet, String text) {
        ViewGroup list = wallet.findViewById(R.id.wallet_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView option = list.getChildAt(i).findViewById(R.id.item_text);
            if (text.equals(option.getText().toString())) {
                return option;
            }
        }
        throw new AssertionError(text + " not offered");
    }
}
