/*
 * Exercises the login screen against the backend: accounts made by direct calls, logging in to
 * reach the wizard, server field errors, the unverified-email dialog, a failing app-data download
 * and the password reset fragment. registered must run before loginScreen whenever an account is
 * needed. logIn waits for the form to be visible before typing and pressing. Mail is read from the
 * backend outbox, where registering leaves the first entry, so later mails are checked at index 1.
 */
package uk.co.jalnetec.myskindoctor.login;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.login.wizard.WizardActivity;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

/** Job 4: logging in and the forgotten password. */
public class LoginTest extends BackendTest {

    private static final String EMAIL = "bea@example.org";

    private void registered(boolean verified) {
        // Registering leaves a verification mail in the outbox. When verified is true, the
        // backoffice call also marks the address verified; false leaves it unverified for the
        // resend dialog.
        call("POST", "api/accounts/register/", json("email", EMAIL, "password", PASSWORD));
        if (verified) {
            call("POST", "backoffice/verify-email/", json("email", EMAIL));
        }
    }

    /** The login screen as the launcher's "I already have an account" opens it. */
    private static LoginActivity loginScreen() {
        Activity intro = StartApp.launch();
        intro.findViewById(R.id.intro_login).performClick();
        return opened(intro, LoginActivity.class);
    }

    private static void press(Activity activity, int text) {
        // Finds the button by its label among the touchable views, clicks it and idles. The test
        // fails when no such button exists.
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(activity.getString(text))) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no button " + activity.getString(text));
    }

    private static void logIn(LoginActivity login, String password) {
        awaitTrue(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        press(login, R.string.login);
    }

    private JsonArray outbox() {
        return call("GET", "backoffice/outbox/", null).getAsJsonArray();
    }

    @Test
    public void appDataIsStoredAndLoggingInOpensTheWizard() {
        registered(true);
        LoginActivity login = loginScreen();
        logIn(login, PASSWORD);
        // The support number, e-mail and terms link held by WebUtil must equal the values the
        // backend serves.
        assertEquals("020 7946 0321", WebUtil.getSupportNumber());
        assertEquals("support@myskin.example", WebUtil.getSupportEmail());
        assertEquals("https://myskin.example/terms", WebUtil.getTermsUrl());

        awaitTrue(() -> shadowOf(login).peekNextStartedActivity() != null);
        opened(login, WizardActivity.class);
        assertTrue(MySkinApplication.getSession().isLoggedIn());
    }

    @Test
    public void badPasswordsShowAndAnUnverifiedEmailCanBeSentAgain() {
        registered(false);
        LoginActivity login = loginScreen();
        TextInputLayout password = login.findViewById(R.id.login_password_input);
        // A single space counts as blank to the server, which returns a field error shown under
        // the password box.
        logIn(login, " ");
        awaitTrue(() -> password.getError() != null);
        assertEquals("This field may not be blank.", password.getError().toString());

        // A wrong password gives a general error as a toast, and the earlier field error must be
        // cleared.
        logIn(login, "not-the-password");
        awaitTrue(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to log in with provided credentials.", ShadowToast.getTextOfLatestToast());
        assertNull(password.getError());

        // The right password on an unverified account raises the dialog. Accepting it resends
        // verification, so the outbox grows to two with the resend at index 1, and the user stays
        // logged out.
        logIn(login, PASSWORD);
        awaitTrue(() -> dialogText().contains(login.getString(R.string.em_var_new_text)));
        pressDialog(BUTTON_POSITIVE);
        assertEquals(login.getString(R.string.req_sent), ShadowToast.getTextOfLatestToast());
        awaitTrue(() -> outbox().size() == 2);
        assertEquals("{\"to\":\"" + EMAIL + "\",\"subject\":\"verify\"}", outbox().get(1).toString());
        assertFalse(MySkinApplication.getSession().isLoggedIn());
    }

    @Test
    public void aFailedAppDataDownloadOffersRetry() throws IOException {
        // Keeps the configured API address so the finally block can restore it for later tests.
        String url = System.getProperty("myskin.api.url");
        Activity intro = StartApp.launch();
        LoginActivity login;
        // Binding to port 0 takes a free local port, and closing it at once leaves an address
        // nothing listens on, so the download fails. The property is restored as soon as the login
        // screen is open.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("myskin.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
            closed.close();
            intro.findViewById(R.id.intro_login).performClick();
            login = opened(intro, LoginActivity.class);
        } finally {
            System.setProperty("myskin.api.url", url);
        }
        // The failure dialog ends with the retry label. Retrying fails again and shows a new
        // dialog, no terms link is stored, and the negative button closes the login screen.
        awaitTrue(() -> dialogText().endsWith(login.getString(R.string.retry)));
        Dialog first = ShadowDialog.getLatestDialog();
        pressDialog(BUTTON_POSITIVE);
        awaitTrue(() -> ShadowDialog.getLatestDialog() != first && dialogText().endsWith(login.getString(R.string.retry)));
        assertEquals("", WebUtil.getTermsUrl());
        pressDialog(BUTTON_NEGATIVE);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetByEmailAndBackReturnsToLogin() {
        registered(true);
        LoginActivity login = loginScreen();
        awaitTrue(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_email)).setText("nobody@example.org");
        // The e-mail typed on the login form is carried over to the reset fragment shown over the
        // content view.
        press(login, R.string.forgot_password);
        View page = login.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("nobody@example.org", ((EditText) page.findViewById(R.id.reset_email)).getText().toString());
        // An unknown address gets the server's field error on the reset e-mail box.
        page.findViewById(R.id.reset_send).performClick();
        TextInputLayout email = page.findViewById(R.id.reset_email_input);
        awaitTrue(() -> email.getError() != null);
        assertEquals("No account is registered with this e-mail address.", email.getError().toString());

        // Back removes the reset fragment but leaves the login screen open.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertFalse(login.isFinishing());

        press(login, R.string.forgot_password);
        Fragment reset = login.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((EditText) reset.getView().findViewById(R.id.reset_email)).setText(EMAIL);
        // A registered address closes the fragment and shows a toast. The reset mail sits at index
        // 1, after the registration mail.
        reset.getView().findViewById(R.id.reset_send).performClick();
        awaitTrue(() -> login.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertEquals(login.getString(R.string.reset_password_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("{\"to\":\"" + EMAIL + "\",\"subject\":\"reset\"}", outbox().get(1).toString());
    }
}
