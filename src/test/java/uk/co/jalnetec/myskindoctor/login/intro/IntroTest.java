/*
 * Tests the intro screen: the access-code fragment, the routing of a logged-in user, and the code
 * check with its lockout. enter puts one character in each of the four boxes and presses Next. A
 * logged-in user without GDPR consent is routed through login to the wizard, and one with consent
 * to the main screen. The lockout time lives in the pin_pref shared preferences, which the last
 * test edits to move past it.
 */
package uk.co.jalnetec.myskindoctor.login.intro;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.login.RegisterActivity;
import uk.co.jalnetec.myskindoctor.login.wizard.WizardActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;

/** Jobs 1 and 2: the launcher screen and the access code. */
public class IntroTest extends BackendTest {

    /** Types the code into the four boxes and presses Next. */
    private static void enter(Activity intro, String code) {
        int[] boxes = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4};
        // Character i goes into box i through substring(i, i + 1), so a code shorter than four
        // characters throws.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) intro.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        intro.findViewById(R.id.nextButton).performClick();
    }

    @Test
    public void aNewUserGetsTheAccessCodeAndALoggedInOneIsRoutedOn() {
        Activity intro = StartApp.launch();
        assertTrue(((IntroActivity) intro).getSupportFragmentManager().findFragmentById(R.id.container) instanceof PinFragment);
        assertTrue(StartApp.visibleTexts(intro.getWindow().getDecorView()).contains(intro.getString(R.string.enter_access_code)));

        loggedInUser("amy@example.org", false);
        Activity restarted = StartApp.launch();
        // A logged-in user's intro finishes at once and hands over to login, which opens the
        // wizard because GDPR consent is not yet saved.
        assertTrue(restarted.isFinishing());
        opened(opened(restarted, LoginActivity.class), WizardActivity.class);

        MySkinApplication.getSession().saveUserGdpr(true);
        opened(opened(StartApp.launch(), LoginActivity.class), MainActivity.class);
    }

    @Test
    public void aRightCodeOrSelfPayOpensRegistration() {
        Activity intro = StartApp.launch();
        // A correct code opens registration and records that a code was entered, leaving self-pay
        // off.
        enter(intro, "2468");
        awaitTrue(() -> shadowOf(intro).peekNextStartedActivity() != null);
        opened(intro, RegisterActivity.class);
        assertTrue(MySkinApplication.getSession().isPinEntered());
        assertFalse(MySkinApplication.getSession().isUserSelfPay());

        // The no-code path turns self-pay on once its dialog is accepted.
        intro.findViewById(R.id.noCodeButton).performClick();
        assertTrue(dialogText().contains(intro.getString(R.string.intro_no_code_message)));
        pressDialog(BUTTON_POSITIVE);
        opened(intro, RegisterActivity.class);
        assertTrue(MySkinApplication.getSession().isUserSelfPay());
    }

    @Test
    public void threeWrongCodesBlockTheCheckForFiveMinutes() {
        Activity intro = StartApp.launch();
        for (String wrong : new String[]{"1111", "1112"}) {
            enter(intro, wrong);
            awaitTrue(() -> dialogText().contains(intro.getString(R.string.intro_incorrect_code_message)));
            pressDialog(BUTTON_POSITIVE);
        }
        enter(intro, "1113");
        // The third wrong code brings the lockout. The pattern allows 4 min and 0 to 59 sec; right
        // after the failure, just under five minutes remain, for example 4 min 59 sec.
        awaitTrue(() -> dialogText().matches("Sorry, PIN entry is disabled\\. Please try again in 4 min [0-5]?\\d sec OK"));
        pressDialog(BUTTON_POSITIVE);

        // while locked, even the right code is not sent: the lockout shows at once
        enter(intro, "2468");
        assertTrue(dialogText().startsWith("Sorry, PIN entry is disabled."));
        pressDialog(BUTTON_POSITIVE);
        // Nothing was started, so even the right code did not get through during the lockout.
        assertEquals(null, shadowOf(intro).getNextStartedActivity());

        // five minutes after the last failure the check is open again
        intro.getSharedPreferences("pin_pref", 0).edit()
                .putLong("lastAttempt", System.currentTimeMillis() - 300_001).commit();
        // lastAttempt was set 300001 ms back, one millisecond past five minutes, so the lock has
        // just run out and the right code opens registration.
        enter(intro, "2468");
        awaitTrue(() -> shadowOf(intro).peekNextStartedActivity() != null);
        opened(intro, RegisterActivity.class);
    }
}
