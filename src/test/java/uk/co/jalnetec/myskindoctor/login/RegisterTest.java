/*
 * Covers registration from two entry points: the intro's no-code button with its confirm dialog,
 * and the login screen's swap link, which carries the typed e-mail over. A successful registration
 * shows a verify-email dialog, leaves one verification mail in the backend outbox and opens login
 * with the e-mail and password filled in. A missing terms consent is caught on the screen, while
 * other field errors come back from the server.
 */
package uk.co.jalnetec.myskindoctor.login;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;

/** Job 3: registration. */
public class RegisterTest extends BackendTest {

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void registeringAsksForTheEmailToBeVerifiedThenOpensLoginPrefilled() {
        Activity intro = StartApp.launch();
        // The no-code dialog must be accepted before the registration screen opens.
        intro.findViewById(R.id.noCodeButton).performClick();
        pressDialog(BUTTON_POSITIVE);
        RegisterActivity register = opened(intro, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_email)).setText("ann@example.org");
        ((EditText) register.findViewById(R.id.register_password)).setText(PASSWORD);
        ((CheckBox) register.findViewById(R.id.register_terms)).setChecked(true);
        register.findViewById(R.id.register_button).performClick();

        awaitTrue(() -> dialogText().contains(register.getString(R.string.register_verify_email)));
        // The outbox must hold exactly one mail: the verification for the new address.
        assertEquals("[{\"to\":\"ann@example.org\",\"subject\":\"verify\"}]",
                call("GET", "backoffice/outbox/", null).toString());
        pressDialog(BUTTON_POSITIVE);
        LoginActivity login = opened(register, LoginActivity.class);
        assertEquals("ann@example.org", text(login, R.id.login_email));
        assertEquals(PASSWORD, text(login, R.id.login_password));
    }

    @Test
    public void theTermsMustBeAcceptedAndTheServersFieldErrorsShow() {
        Activity intro = StartApp.launch();
        intro.findViewById(R.id.intro_login).performClick();
        LoginActivity login = opened(intro, LoginActivity.class);
        awaitTrue(() -> login.findViewById(R.id.register_login_swap).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_email)).setText("ann@example");
        login.findViewById(R.id.register_login_swap).performClick();
        RegisterActivity register = opened(login, RegisterActivity.class);
        assertEquals("ann@example", text(register, R.id.register_email));

        CheckBox terms = register.findViewById(R.id.register_terms);
        // With the terms unchecked, the error sits on the checkbox and the form stays visible
        // instead of moving on.
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.register_terms_required), terms.getError().toString());
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_form).getVisibility());

        terms.setChecked(true);
        // With the terms accepted, the request goes out; the server rejects the address and the
        // blank password, and each error shows under its own field.
        register.findViewById(R.id.register_button).performClick();
        TextInputLayout email = register.findViewById(R.id.register_email_input);
        TextInputLayout password = register.findViewById(R.id.register_password_input);
        awaitTrue(() -> email.getError() != null);
        assertEquals("Enter a valid email address.", email.getError().toString());
        assertEquals("This field may not be blank.", password.getError().toString());
    }
}
