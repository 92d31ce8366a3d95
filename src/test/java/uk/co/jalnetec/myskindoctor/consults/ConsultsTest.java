/*
 * Drives the consults tab, the appointment screen, the video call and the appointment reminders
 * through the real activities under Robolectric, against the backend that BackendTest provides.
 * The helpers here build each appointment through backend calls: a case is sent, reviewed by a
 * doctor seed id, booked, then moved to a chosen start. Other helpers open tabs and wait, either
 * by idling the main looper or by polling with awaitTrue until the asynchronous loads finish. The
 * tests depend on that order: an appointment must be created, and the problems list loaded, before
 * the consults tab is opened, or the pages fetch an older list.
 */
package uk.co.jalnetec.myskindoctor.consults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.login.intro.IntroActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;

/**
 * Job 12: the consults tab, an appointment and its video call. Job 13: the reminders of the
 * appointments, set again after a reboot and dropped by cancelling and logging out.
 */
@Config(qualifiers = "h1000dp")
public class ConsultsTest extends BackendTest {

    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void theConsultsTabSortsAppointmentsIntoPagesAndOneIsJoinedInItsCallWindow() {
        MainActivity main = mainScreen("cal@example.org");
        ConsultsFragment consults = consultsTab(main);
        for (ConsultsAllFragment page : pages(consults)) {
            assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        }
        assertEquals("You have no appointments.", consults.adapter.all.emptyView.getText().toString());

        long now = System.currentTimeMillis();
        // 10:00 local time three days on, so "rash" at 10:00 and "spot" at 11:00 fall on the same
        // day; the date header then appears once, not twice.
        Date threeDaysOn = Date.from(LocalDate.now().plusDays(3).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant());
        // Starts one minute from now, inside the call window, so this appointment can be joined.
        appointment("mole", 1, new Date(now + 60_000));
        appointment("rash", 2, threeDaysOn);
        appointment("spot", 2, new Date(threeDaysOn.getTime() + 3_600_000));
        // Three days in the past, so it belongs only in history.
        appointment("scar", 1, new Date(now - 3 * DAY));
        // Five appointments are made and this one is cancelled, so "all" should count 4: three
        // upcoming and one in history.
        cancel(appointment("cyst", 1, new Date(now + 5 * DAY)));
        // Waiting for the newest problem to show ensures the data is loaded before the tab is
        // opened again.
        problemsTab(main, "cyst");
        consults = consultsTab(main);

        assertEquals(4, consults.adapter.all.adapter.getItemCount());
        List<String> upcoming = StartApp.visibleTexts(consults.adapter.upcoming.getView());
        assertEquals(3, consults.adapter.upcoming.adapter.getItemCount());
        assertEquals(1, Collections.frequency(upcoming, DateUtils.dateToHuman(threeDaysOn)));
        // Doctor id 2 is seeded as Dr Rohan Mehta, and both same-day appointments use it.
        assertEquals(2, Collections.frequency(upcoming, "Dr Rohan Mehta"));
        assertTrue(upcoming.toString(), upcoming.contains(DateUtils.isoToTime(DateUtils.dateToIsoWithoutMillisecondsInUTC(threeDaysOn))));
        List<String> history = StartApp.visibleTexts(consults.adapter.history.getView());
        assertEquals(1, consults.adapter.history.adapter.getItemCount());
        assertTrue(history.contains(DateUtils.dateToHuman(new Date(now - 3 * DAY))));
        assertEquals(View.GONE, consults.adapter.history.emptyView.getVisibility());

        // Row 1 is a doctor-2 appointment three days away, outside its call window, so the join
        // button only shows a "not time" dialog.
        AppointmentActivity later = open(main, consults.adapter.upcoming, 1);
        assertTrue(StartApp.visibleTexts(later.getWindow().getDecorView()).contains("Dr Rohan Mehta"));
        later.findViewById(R.id.appointment_btn).performClick();
        assertTrue(dialogText(), dialogText().contains("not time"));
        pressDialog(DialogInterface.BUTTON_POSITIVE);

        // Row 0 is the appointment starting in a minute, the earliest upcoming one, so its button
        // opens the call.
        AppointmentActivity now0 = open(main, consults.adapter.upcoming, 0);
        now0.findViewById(R.id.appointment_btn).performClick();
        // The call screen starts asynchronously, so the test polls until a started activity is
        // recorded.
        awaitTrue(() -> shadowOf(now0).peekNextStartedActivity() != null);
        VideoActivity video = opened(now0, VideoActivity.class);
        List<String> call = StartApp.visibleTexts(video.getWindow().getDecorView());
        assertTrue(call.toString(), call.contains("Dr Amelia Hart"));
        assertTrue(call.toString(), call.contains(DateUtils.isoToTime(DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date(now + 60_000)))));
        video.findViewById(R.id.video_end_call).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void remindersComeBackAfterARebootAndGoWhenCancelledOrLoggedOut() {
        MainActivity main = mainScreen("dee@example.org");
        long now = System.currentTimeMillis();
        int first = appointment("mole", 1, new Date(now + 2 * DAY));
        int second = appointment("rash", 1, new Date(now + 3 * DAY));
        cancel(appointment("spot", 1, new Date(now + 4 * DAY)));
        problemsTab(main, "spot");
        ConsultsFragment consults = consultsTab(main);

        // A boot broadcast makes the app schedule its reminders again from the stored
        // appointments.
        MySkinApplication.appCtx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Two alarms for each of the two live appointments and none for the cancelled one; the ids
        // are sorted so alarm order does not matter.
        assertEquals(List.of(first, first, second, second), remindedAppointments(alarms));
        // The earliest alarm belongs to "first", whose doctor id 1 is seeded as Dr Amelia Hart,
        // and the notification it posts names that doctor.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras
                .getCharSequence(Notification.EXTRA_TEXT).toString().contains("Dr Amelia Hart"));

        // Row 0 is "first", two days away and the earliest upcoming appointment.
        AppointmentActivity appointment = open(main, consults.adapter.upcoming, 0);
        appointment.findViewById(R.id.cancel_btn).performClick();
        assertTrue(dialogText(), dialogText().contains("Cancel this appointment?"));
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        // After the alarm fired, only one of first's reminders is still listed; declining the
        // cancel dialog keeps it.
        assertEquals(List.of(first, second, second), remindedAppointments(alarms));
        appointment.findViewById(R.id.cancel_btn).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // The cancel request goes to the backend asynchronously, so the test waits for the
        // confirming dialog.
        awaitTrue(() -> dialogText().contains("cancelled"));
        // The backend's first listed appointment is expected to be "first", now marked cancelled.
        assertTrue(call("GET", "api/appointments/appointments/", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("cancelled").getAsBoolean());
        // Cancelling removes first's remaining reminder and its posted notification, and leaves
        // second's two alarms.
        assertEquals(List.of(second, second), remindedAppointments(alarms));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(appointment.isFinishing());

        // Logging out clears every alarm and returns to the intro screen.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        opened(main, IntroActivity.class);
        assertFalse(MySkinApplication.getSession().isLoggedIn());
    }

    /**
     * A row whose case is not stored shows no doctor of the row it was before; an answer that
     * comes after the tab was left goes nowhere; the pages of a recreated screen can be filled.
     */
    @Test
    public void pagesShowWhatTheyHoldWhenRecycledLeftOrRecreated() throws Exception {
        // The user is set up without going through the launcher, so MainActivity is built by a
        // controller that can recreate it later.
        loggedInUser("eve@example.org", false);
        MySkinApplication.getSession().saveUserGdpr(true);
        long now = System.currentTimeMillis();
        int booked = appointment("mole", 1, new Date(now + 2 * DAY));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        problemsTab(controller.get(), "mole");
        ConsultsFragment consults = consultsTab(controller.get());

        Appointment stored = new AppointmentRepo().getLocalAppointment(booked);
        // case_id 4321 is never sent as a case, so no case is stored for it; Gson reads the
        // single-quoted JSON leniently.
        Appointment unknownCase = new Gson().fromJson("{'id': 99, 'case_id': 4321, 'start': '"
                + DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date(now + 5 * DAY)) + "'}", Appointment.class);
        // A fresh adapter that no page holds, so a single view holder can be bound twice by hand.
        AppointmentAdapter adapter = new AppointmentAdapter(controller.get(), controller.get());
        adapter.loadAppointments(List.of(stored));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(consults.adapter.all.recyclerView, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertTrue(StartApp.visibleTexts(row.itemView).contains("Dr Amelia Hart"));
        adapter.loadAppointments(List.of(unknownCase));
        // The same holder, first bound to a row with doctor 1, is rebound to the unknown case; it
        // must not keep the old doctor's name.
        adapter.onBindViewHolder(row, 0);
        List<String> shown = StartApp.visibleTexts(row.itemView);
        assertFalse(shown.toString(), shown.contains("Dr Amelia Hart"));
        assertTrue(shown.toString(), shown.contains(unknownCase.getFormattedDate()));

        // the tab is left (its change waits on the main looper) just after a refresh is asked for
        server.reset();
        controller.get().findViewById(R.id.nav_profile).performClick();
        pull(consults.refreshLayout);
        long asked = System.currentTimeMillis();
        // Waits half a second so any late refresh answer has time to arrive; no toast means the
        // answer was dropped after the tab was left.
        awaitTrue(() -> System.currentTimeMillis() - asked > 500);
        assertNull(ShadowToast.getTextOfLatestToast());

        consultsTab(controller.get());
        // Recreating the activity rebuilds the fragments, and the restored consults fragment must
        // get all three pages again.
        controller.recreate();
        ConsultsFragment restored = (ConsultsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_frame);
        awaitTrue(() -> restored.adapter.all != null && restored.adapter.upcoming != null && restored.adapter.history != null);
    }

    private MainActivity mainScreen(String email) {
        loggedInUser(email, false);
        MySkinApplication.getSession().saveUserGdpr(true);
        // GDPR is already agreed, so the launcher is expected to go to login and then straight to
        // the main screen.
        return opened(opened(StartApp.launch(), LoginActivity.class), MainActivity.class);
    }

    /** A problem the doctor (by seed id) asked to see, booked and then moved by the back office to the start given; the appointment's id. */
    private int appointment(String problem, int doctorId, Date start) {
        // A fresh case for each appointment, so each booking gets its own case id.
        int caseId = sentCase(problem);
        review(caseId, 5, "doctor_id", doctorId);
        int id = bookFirstSlot(caseId).get("id").getAsInt();
        // The backend moves the booked slot to the start given, which fixes which page the
        // appointment falls on.
        moveAppointment(id, start);
        return id;
    }

    private void cancel(int appointmentId) {
        // Finds the appointment in the backend list to get its case id, which the delete path
        // needs; an id not in the list sends nothing.
        for (var each : call("GET", "api/appointments/appointments/", null).getAsJsonArray()) {
            if (each.getAsJsonObject().get("id").getAsInt() == appointmentId) {
                call("DELETE", "api/appointments/case/" + each.getAsJsonObject().get("case_id").getAsInt()
                        + "/event/" + appointmentId + "/session/", null);
            }
        }
    }

    /** Opens the problems tab and waits for the list, which the app also stores, to show the problem. */
    private static void problemsTab(MainActivity main, String problem) {
        main.findViewById(R.id.nav_problems).performClick();
        awaitTrue(() -> StartApp.visibleTexts(main.getWindow().getDecorView()).contains(problem));
    }

    /** Opens the consults tab and waits for its pages to be filled. */
    private static ConsultsFragment consultsTab(MainActivity main) {
        main.findViewById(R.id.nav_consults).performClick();
        // Idling lets the fragment swap run before the fragment is looked up in the main frame.
        shadowOf(Looper.getMainLooper()).idle();
        ConsultsFragment consults = (ConsultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Waits for the refresh that the tab starts to end.
        awaitTrue(() -> !consults.refreshLayout.isRefreshing());
        // Idling once more lets the pages bind the new list before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return consults;
    }

    private static List<ConsultsAllFragment> pages(ConsultsFragment consults) {
        return List.of(consults.adapter.all, consults.adapter.upcoming, consults.adapter.history);
    }

    /** Taps a row of a page; the appointment screen it opens. */
    private static AppointmentActivity open(MainActivity main, ConsultsAllFragment page, int row) {
        // The row must already be laid out; the tall h1000dp screen leaves room for the rows used
        // here.
        page.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.consult_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return opened(main, AppointmentActivity.class);
    }

    /** The appointment of each reminder set, sorted. */
    private static List<Integer> remindedAppointments(ShadowAlarmManager alarms) {
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // -1 marks a reminder whose intent has no event_id.
            ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("event_id", -1));
        }
        Collections.sort(ids);
        return ids;
    }
}
