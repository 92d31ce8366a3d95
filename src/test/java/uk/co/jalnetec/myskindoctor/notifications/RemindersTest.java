/*
 * Stores one case and three appointments in a cleared Realm, replays a boot broadcast to the
 * reminder receiver, and inspects what the shadow alarm manager and notification manager then
 * hold. The appointments differ in how far off they start and whether they are cancelled, so the
 * expected alarm count and spacing depend on which of them get reminders. Firing the earliest
 * alarm must post exactly one notification naming the case's doctor. Cancelling appointment 1 must
 * then clear both the alarms and that notification.
 */
package uk.co.jalnetec.myskindoctor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;
import uk.co.jalnetec.myskindoctor.utils.NotificationBootReceiver;

/** Consultation reminders set again after a reboot, and what they post. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Builds an appointment through Gson for case 11, the case stored below, starting the given
     * number of milliseconds from now, written as UTC ISO time without milliseconds.
     */
    private static Appointment appointment(int id, long startsIn, boolean cancelled) {
        String start = DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date(System.currentTimeMillis() + startsIn));
        return new Gson().fromJson("{\"id\":" + id + ",\"case_id\":11,\"cancelled\":" + cancelled
                + ",\"start\":\"" + start + "\"}", Appointment.class);
    }

    @Test
    public void bootSetsRemindersAgainAndEachPostsOnTheAppChannel() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clearing everything first keeps records from other tests out of what the boot receiver
        // schedules.
        realm.deleteAll();
        realm.copyToRealmOrUpdate(new Gson().fromJson(
                "{\"id\":11,\"status\":6,\"doctor\":{\"id\":1,\"display_name\":\"Dr Ada\"}}", Case.class));
        // 2 * 86_400_000 ms is two days ahead and 5 * 60_000 ms below is five minutes ahead; the
        // second appointment is the cancelled one.
        realm.copyToRealmOrUpdate(appointment(1, 2 * 86_400_000L, false));
        realm.copyToRealmOrUpdate(appointment(2, 2 * 86_400_000L, true));
        realm.copyToRealmOrUpdate(appointment(3, 5 * 60_000L, false));
        realm.commitTransaction();
        Context ctx = MySkinApplication.appCtx;

        new NotificationBootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        // 24 h minus 15 min is 86,400,000 - 900,000 = 85,500,000 ms, the gap between reminders set
        // 24 h and 15 min before one start two days away.
        assertEquals(24 * 60 * 60_000L - 15 * 60_000L,
                Math.abs(set.get(0).getTriggerAtMs() - set.get(1).getTriggerAtMs()));
        // peekNextScheduledAlarm returns the earliest alarm, which is fired as if its time had
        // come; idling then runs what its receiver posts.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("My Skin Doctor Notification Channel", shown.getChannelId());
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Dr Ada"));

        // Only appointment 1 is named, yet no alarm may remain, which fits the spacing above: two
        // reminders for that one appointment.
        NotificationUtils.cancelEventNotifications(1);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
