/*
 * Tests the change-password screen and the contact section of the main screen against the backend
 * set up by BackendTest. The first test submits wrong values, waits for the server's errors to
 * land on each field, then submits valid ones, confirms the success dialog and proves the change
 * by logging in with the new password. The second reads the support phone and email from the
 * app-data endpoint and checks the dial and mail intents. It then checks the contact form's errors
 * for empty fields and the email the form builds. Fields are found by their TextInputLayout ids,
 * and the save button by its label.
 */
package uk.co.jalnetec.myskindoctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.main.MainActivity;

/** Job 15: changing the password, and contacting support. */
public class ChangePasswordContactTest extends BackendTest {

    /**
     * Old, new and repeated new password, in the order fill and the texts passed to it follow.
     */
    private static final int[] FIELDS = {R.id.change_password_old_input, R.id.change_password_new_input, R.id.change_password_new2_input};

    @Test
    public void theServersErrorsShowOnTheirFieldsAndSuccessClosesTheScreen() {
        loggedInUser("uma@example.org", false);
        MainActivity main = mainScreen();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_change_password, 0);
        ChangePasswordActivity screen = opened(main, ChangePasswordActivity.class);

        // Each field gets a value the server should refuse: the old password is wrong and the
        // repeat differs from the new one.
        fill(screen, FIELDS, "not-my-password", "short", "different");
        save(screen).performClick();
        // The reply arrives asynchronously, so the test waits for the last field's error, then
        // checks the other two and that no dialog opened.
        awaitTrue(() -> error(screen, FIELDS[2]) != null);
        assertNotNull(error(screen, FIELDS[0]));
        assertNotNull(error(screen, FIELDS[1]));
        assertEquals("", dialogText());

        // PASSWORD is the account's current password as set up by loggedInUser.
        fill(screen, FIELDS, PASSWORD, "n3w-pass-word", "n3w-pass-word");
        save(screen).performClick();
        // The dialog's text is the success message and its button label joined by a space; the
        // first attempt's field errors must be cleared by now.
        awaitTrue(() -> dialogText().equals(screen.getString(R.string.pwd_changed) + " " + screen.getString(R.string.okay)));
        for (int field : FIELDS) {
            assertNull(error(screen, field));
        }
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // A login with the new password returning a key shows the server really changed it.
        assertTrue(call("POST", "api/accounts/login/", json("email", "uma@example.org", "password", "n3w-pass-word"))
                .getAsJsonObject().has("key"));
    }

    @Test
    public void contactUsShowsTheSupportDetailsAndHandsEmailsToAChooser() {
        loggedInUser("vic@example.org", false);
        MainActivity main = mainScreen();
        main.findViewById(R.id.nav_contact).performClick();
        // Expected values come from the same endpoint the app reads, so the test does not
        // hard-code them.
        JsonObject appData = call("GET", "api/accounts/appdata/", null).getAsJsonObject().getAsJsonObject("data");
        String phone = appData.get("support_number").getAsString();
        String support = appData.get("support_email").getAsString();
        // The details load asynchronously, so the test waits until the phone number is on screen.
        awaitTrue(() -> screenText(main).contains(phone));
        assertEquals(support, ((TextView) main.findViewById(R.id.support_email_button)).getText().toString());

        // The phone button only opens the dialler with the number; it does not place a call.
        main.findViewById(R.id.support_phone_number_button).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        // The email button wraps a mailto SENDTO intent in a chooser, which chosen unwraps.
        main.findViewById(R.id.support_email_button).performClick();
        Intent email = chosen(main);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(support, email.getData().getSchemeSpecificPart());

        int[] form = {R.id.name_input, R.id.user_email_input, R.id.subject_input, R.id.message_input};
        // Email and message left empty: only those two fields show errors, and no email is
        // started.
        fill(main, form, "Sam", "", "Help", "");
        main.findViewById(R.id.send_button).performClick();
        assertNull(error(main, R.id.name_input));
        assertEquals(main.getString(R.string.no_email_error), error(main, R.id.user_email_input));
        assertNull(error(main, R.id.subject_input));
        assertEquals(main.getString(R.string.no_message_error), error(main, R.id.message_input));
        assertNull(shadowOf(main).getNextStartedActivity());

        // With a valid form the subject is name and subject joined by a space, and the body is
        // "From: ", the sender's address, a blank line, a space and the message.
        fill(main, form, "Sam", "sam@example.org", "Help", "Where is my result?");
        main.findViewById(R.id.send_button).performClick();
        assertNull(error(main, R.id.message_input));
        Intent message = chosen(main);
        assertEquals(support, message.getData().getSchemeSpecificPart());
        assertEquals(support, message.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Sam Help", message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("From: sam@example.org\n\n Where is my result?", message.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The intent handed to the system's chooser, checked to be one. */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Checking for a chooser first makes a directly started intent fail here, not at a later
        // assertion.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Button save(ChangePasswordActivity screen) {
        // Finds the save button among the touchable views by its label, since it is not looked up
        // by id, and fails the test if there is none.
        for (View view : screen.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(screen.getString(R.string.save))) {
                return (Button) view;
            }
        }
        throw new AssertionError("no save button");
    }

    private static void fill(Activity activity, int[] layouts, String... texts) {
        // Texts are matched to layouts by position, so there must be at least as many texts as
        // layouts.
        for (int i = 0; i < layouts.length; i++) {
            ((TextInputLayout) activity.findViewById(layouts[i])).getEditText().setText(texts[i]);
        }
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // Null when the layout shows no error, otherwise the error as a plain string.
        return error == null ? null : error.toString();
    }
}
