package uk.co.jalnetec.myskindoctor.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.Date;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * Reminders of a consultation: alarms a day and a quarter of an hour before its start, each of
 * which has EventNotificationReceiver post a notification. Reminders whose time has passed are not
 * set. Alarms do not survive a reboot; NotificationBootReceiver sets them again.
 */
public class NotificationUtils {

    private static final long[] MINUTES_BEFORE = {24 * 60, 15};

    public static void createEventNotifications(int id, String startIso, String expertName) {
        Context ctx = MySkinApplication.appCtx;
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Date start = DateUtils.getUTCDate(startIso);
        if (start == null) {
            return;
        }
        for (int i = 0; i < MINUTES_BEFORE.length; i++) {
            long at = start.getTime() - MINUTES_BEFORE[i] * 60 * 1000;
            if (at > System.currentTimeMillis()) {
                Intent intent = new Intent(ctx, EventNotificationReceiver.class);
                intent.putExtra(EventNotificationReceiver.ARG_ID, id);
                intent.putExtra(EventNotificationReceiver.ARG_START, startIso);
                intent.putExtra(EventNotificationReceiver.ARG_EXPERT, expertName);
                alarmManager.set(AlarmManager.RTC_WAKEUP, at, pendingIntent(ctx, id, i, intent));
            }
        }
    }

    /**
     * Cancels the reminders still to come and removes one already shown.
     */
    public static void cancelEventNotifications(int id) {
        Context ctx = MySkinApplication.appCtx;
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < MINUTES_BEFORE.length; i++) {
            PendingIntent pending = pendingIntent(ctx, id, i, new Intent(ctx, EventNotificationReceiver.class));
            alarmManager.cancel(pending);
            pending.cancel();
        }
        NotificationManagerCompat.from(ctx).cancel(id);
    }

    /**
     * One request code per appointment and reminder, so each alarm can be replaced or cancelled
     * on its own.
     */
    private static PendingIntent pendingIntent(Context ctx, int id, int reminder, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(ctx, id * MINUTES_BEFORE.length + reminder, intent, flags);
    }
}
