/*
 * Drives the logged-in main screen through Robolectric against the test backend. It clicks each
 * bottom tab and checks the fragment placed in the main frame and its toolbar title. It then uses
 * the last tab's toolbar for help and the activity's toolbar for logging out. The three arrays are
 * parallel and indexed by one loop counter, so the i-th tab must match the i-th fragment class and
 * the i-th title. Logging out is checked four ways: the intro intent it starts, the cleared local
 * session and repositories, the server refusing the old key, and the intro screen built from that
 * intent.
 */
package uk.co.jalnetec.myskindoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.consults.ConsultsFragment;
import uk.co.jalnetec.myskindoctor.help.HelpActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.login.intro.IntroActivity;
import uk.co.jalnetec.myskindoctor.login.intro.PinFragment;
import uk.co.jalnetec.myskindoctor.problems.ProblemsFragment;
import uk.co.jalnetec.myskindoctor.profile.FragmentProfile;
import uk.co.jalnetec.myskindoctor.profile.contact.ContactFragment;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;

/** Job 6: the main screen's tabs, its help icon and its menu (changing the password: ChangePasswordContactTest). */
public class MainScreenTest extends BackendTest {

    @Test
    public void tabsShowTheirFragmentsWithToolbarsAndHelpAndLogOutClearsTheSession() {
        loggedInUser("mia@example.org", false);
        sentCase("Dry patch");
        MainActivity main = mainScreen();
        // Waiting for the sent case's description confirms the list has loaded before any tab is
        // switched.
        awaitTrue(() -> screenText(main).contains("Dry patch"));

        int[] tabs = {R.id.nav_problems, R.id.nav_consults, R.id.nav_profile, R.id.nav_contact};
        Class<?>[] fragments = {ProblemsFragment.class, ConsultsFragment.class, FragmentProfile.class, ContactFragment.class};
        int[] titles = {R.string.my_skin_problems, R.string.my_consults, R.string.my_profile, R.string.contact_us};
        Toolbar toolbar = null;
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs the fragment transaction the click posts; without idling, findFragmentById
            // could still return the previous tab's fragment.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertEquals(fragments[i], fragment.getClass());
            // After the loop this holds the toolbar of the last tab, the contact tab, which is why
            // the help intent below must carry the contact screen's id.
            toolbar = fragment.getView().findViewById(R.id.toolbar);
            assertEquals(main.getString(titles[i]), ((TextView) toolbar.findViewById(R.id.toolbarTitleView)).getText().toString());
        }

        // the help icon opens the help page of the tab shown (each tab only names its page)
        assertTrue(toolbar.getMenu().findItem(R.id.action_menu_help).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_menu_help, 0);
        // getNextStartedActivity takes the intent off the shadow's queue, so the next call below
        // sees only the intent started by logging out.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(HelpScreenEnum.CONTACT_ACTIVITY.getId(), help.getIntExtra(HelpActivity.ARG_SCREEN_ID, -1));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);
        Intent intro = shadowOf(main).getNextStartedActivity();
        // Masking keeps only these two flags, so any other flags on the intent do not affect the
        // check, while both must be set for the intro to begin a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intro.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
        assertFalse(MySkinApplication.getSession().isLoggedIn());
        assertNull(new UserRepo().getLocalUser());
        assertTrue(new CaseRepo().getLocalCases().isEmpty());
        // The lambda returns false while the call still succeeds, so the wait repeats until an
        // AssertionError from call carries a 401 status in its message.
        awaitTrue(() -> { // the server has ended the session: the old key is refused
            try {
                call("GET", "api/accounts/patient/", null);
                return false;
            } catch (AssertionError e) {
                return e.getMessage().contains(": 401 ");
            }
        });
        // The intro screen is built from the very intent that logging out started, and is expected
        // to open on the PIN step.
        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        assertTrue(introActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PinFragment);
    }
}
