package uk.co.jalnetec.myskindoctor.tmpscreensa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.consults.ConsultsFragment;
import uk.co.jalnetec.myskindoctor.consults.VideoActivity;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.login.RegisterActivity;
import uk.co.jalnetec.myskindoctor.login.ResetPasswordFragment;
import uk.co.jalnetec.myskindoctor.login.intro.IntroActivity;
import uk.co.jalnetec.myskindoctor.login.intro.PinFragment;
import uk.co.jalnetec.myskindoctor.login.wizard.WizardActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.ProblemsFragment;
import uk.co.jalnetec.myskindoctor.profile.FragmentProfile;
import uk.co.jalnetec.myskindoctor.profile.contact.ContactFragment;

public class ScreensASmokeTmpTest extends BackendTest {

    @Test
    public void introRegisterLoginReset() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(intro.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PinFragment);
        intro.goToNoCode();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(MySkinApplication.getSession().isUserSelfPay());
        assertEquals(RegisterActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.intro_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.register_email)).setText("zed@example.org");
        ((EditText) reg.findViewById(R.id.register_password)).setText(PASSWORD);
        reg.findViewById(R.id.register_button).performClick();
        assertNotNull(((CheckBox) reg.findViewById(R.id.register_terms)).getError());
        ((CheckBox) reg.findViewById(R.id.register_terms)).setChecked(true);
        reg.findViewById(R.id.register_button).performClick();
        awaitTrue(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() != null);
        AlertDialog v = (AlertDialog) ShadowDialog.getLatestDialog();
        v.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent toLogin = shadowOf(reg).getNextStartedActivity();
        assertEquals("zed@example.org", toLogin.getStringExtra(LoginActivity.ARG_MAIL));

        RegisterActivity reg2 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg2.findViewById(R.id.register_email)).setText("bad");
        ((CheckBox) reg2.findViewById(R.id.register_terms)).setChecked(true);
        reg2.findViewById(R.id.register_button).performClick();
        awaitTrue(() -> ((com.google.android.material.textfield.TextInputLayout) reg2.findViewById(R.id.register_email_input)).getError() != null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.onForgotPasswordClick(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment f = login.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(f instanceof ResetPasswordFragment);
        assertEquals("zed@example.org", ((EditText) f.getView().findViewById(R.id.reset_email)).getText().toString());
        f.getView().findViewById(R.id.reset_send).performClick();
        awaitTrue(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(login.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void wizardAndMain() {
        loggedInUser("amy@example.org", false);
        WizardActivity w = Robolectric.buildActivity(WizardActivity.class).setup().get();
        awaitTrue(() -> ((EditText) w.findViewById(R.id.wizard_1_first_name)).getText().length() > 0);
        ((TextView) w.findViewById(R.id.wizard_1_dob)).setText("05 March, 1990");
        w.findViewById(R.id.wizard_1_next).performClick();
        awaitTrue(() -> w.findViewById(R.id.wizard_3_gp_name) != null);
        System.out.println("TITLE " + w.toolbarTitle.getText());
        ((EditText) w.findViewById(R.id.wizard_3_gp_name)).setText("Dr GP");
        ((EditText) w.findViewById(R.id.wizard_3_gp_address)).setText("1 Road");
        ((EditText) w.findViewById(R.id.wizard_3_gp_postcode)).setText("AB1 2CD");
        w.findViewById(R.id.wizard_3_finish).performClick();
        awaitTrue(w::isFinishing);
        assertTrue(MySkinApplication.getSession().hasAgreedGdpr());
        System.out.println("USER " + call("GET", "api/accounts/patient/", null));

        System.out.println("BEFORE MAIN");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("AFTER MAIN");
        MainActivity m = c.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ProblemsFragment);
        System.out.println("NAV");
        BottomNavigationView nav = m.findViewById(R.id.main_navigation);
        nav.setSelectedItemId(R.id.nav_consults);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ConsultsFragment);
        nav.setSelectedItemId(R.id.nav_profile);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof FragmentProfile);
        nav.setSelectedItemId(R.id.nav_contact);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ContactFragment);
        nav.setSelectedItemId(R.id.nav_problems);
        awaitTrue(() -> false || true);
        for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(20);} catch (Exception e) {} }
        System.out.println("PAUSE");
        c.pause().stop().resume();
        shadowOf(m).clickMenuItem(R.id.action_logout);
        assertFalse(MySkinApplication.getSession().isLoggedIn());
        assertEquals(IntroActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        Intent vi = new Intent(m, VideoActivity.class);
        VideoActivity va = Robolectric.buildActivity(VideoActivity.class, vi).setup().get();
        va.findViewById(R.id.video_end_call).performClick();
        assertTrue(va.isFinishing());
    }
}
