/*
 * Checks the session that MySkinApplication hands out, as kept in two preference files, the web
 * token and the local store. One test shows that switching to self-pay clears the PIN flag. The
 * other fills every part of the session: login token, agreements, PIN, a stored user, a stored
 * appointment and its reminder alarms. It then checks that clearSession empties all of them in one
 * call.
 */
package uk.co.jalnetec.myskindoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import io.realm.Realm;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.interfaces.SessionInterface;
import uk.co.jalnetec.myskindoctor.notifications.NotificationUtils;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

/** The session MySkinApplication keeps in its two preference files, the token and the store. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Taken from MySkinApplication when the test instance is built, so both tests act on the same
     * session object the app itself uses.
     */
    private final SessionInterface session = MySkinApplication.getSession();

    @Test
    public void choosingSelfPayAsksForThePinAgain() {
        // Self-pay starts false and the PIN starts entered, so the later false result can only
        // come from the self-pay change.
        session.saveUserPinEntered(true);
        session.saveUserSelfPay(false);
        assertTrue(session.isPinEntered());

        // Saving self-pay as true is the step that resets the PIN flag, so the user must enter the
        // PIN again.
        session.saveUserSelfPay(true);
        assertTrue(session.isUserSelfPay());
        assertFalse(session.isPinEntered());
    }

    @Test
    public void clearSessionEmptiesPreferencesTokenStoreAndReminders() {
        Context ctx = MySkinApplication.appCtx;
        session.saveUserLoggedIn("token-1");
        session.saveUserTerms(true);
        session.saveUserGdpr(true);
        session.saveUserPinEntered(true);
        new UserRepo().saveLocalUser(new User());
        Appointment appointment = new Appointment();
        appointment.setId(21);
        // The start is 3 × 86,400,000 ms, three days ahead, so both reminders fall in the future
        // and are actually scheduled.
        appointment.setStart(DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date(System.currentTimeMillis() + 3 * 86_400_000L)));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The appointment is written straight to the default store, so clearSession has a stored
        // appointment to remove.
        realm.copyToRealmOrUpdate(appointment);
        realm.commitTransaction();
        NotificationUtils.createEventNotifications(21, appointment.getStart(), "Dr Ada");
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // One appointment gives two scheduled alarms, so the empty list at the end proves
        // clearSession cancels every reminder.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(session.isLoggedIn());

        session.clearSession();

        assertFalse(session.isLoggedIn());
        assertNull(WebUtil.getToken());
        assertFalse(session.hasAgreedTerms() || session.hasAgreedGdpr() || session.isPinEntered());
        // The main preference file is checked as a whole, which catches any key that clearSession
        // leaves behind, not just the flags asserted above.
        assertTrue(ctx.getSharedPreferences(MySkinApplication.PREF_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(ctx.getSharedPreferences("pin_pref", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(new UserRepo().getLocalUser());
        assertTrue(new AppointmentRepo().getLocalAppointments().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
