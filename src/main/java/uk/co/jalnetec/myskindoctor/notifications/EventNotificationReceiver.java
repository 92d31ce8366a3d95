/*
 * Turns a reminder alarm into a notification. onReceive reads the appointment id, ISO start time
 * and expert name from the extras and builds the reminder text. It posts the notification under
 * that id, so the second reminder for an appointment replaces the first.
 */
package uk.co.jalnetec.myskindoctor.notifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * Posts the reminder NotificationUtils scheduled, on the channel LoginActivity creates. Tapping
 * it opens the app.
 */
public class EventNotificationReceiver extends BroadcastReceiver {

    /**
     * Extra keys, package-private so NotificationUtils can fill the alarm intent.
     */
    static final String ARG_ID = "event_id";
    static final String ARG_START = "event_start";
    static final String ARG_EXPERT = "event_expert";

    private static final String CHANNEL_ID = "My Skin Doctor Notification Channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id, 0 when absent, is both the notification id and the content intent's request
        // code, so cancelEventNotifications(id) removes the notification.
        int id = intent.getIntExtra(ARG_ID, 0);
        String start = intent.getStringExtra(ARG_START);
        String text = context.getString(R.string.reminder_text, intent.getStringExtra(ARG_EXPERT),
                DateUtils.isoToHuman(start) + " @ " + DateUtils.isoToTime(start));

        // This is null when the package has no launch activity; the notification is then posted
        // without a tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is only passed from API 23 (M) on; older versions get no flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, open, flags));
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
