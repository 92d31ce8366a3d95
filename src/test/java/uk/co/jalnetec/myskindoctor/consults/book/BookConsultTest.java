/*
 * Drives consultation booking end to end against the BackendTest server. A logged-in user sends a
 * case and a doctor's review follows it, then bookingScreen walks from the launcher through the
 * problems list, the case detail and the booking-needed screen to BookConsultActivity. The helpers
 * getStarted, pickDay and pickFirstSlotOnMonday must run in that order, because the time list
 * exists only after the information step and a slot can be tapped only once a day is picked.
 * Results are checked three ways: the screen's visible texts, the local AppointmentRepo and the
 * server's records read through call. In the self-pay case the confirm step goes through the card
 * payment screen, whose result returnResult hands back by hand.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.CaseDetailActivity;
import uk.co.jalnetec.myskindoctor.problems.diagnosis.BookingNeededActivity;
import uk.co.jalnetec.myskindoctor.profile.StripePayActivity;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** Job 11: booking a video consultation the doctor asked for, by an NHS and a self-paying user. */
public class BookConsultTest extends BackendTest {

    @Test
    public void aConsultationIsBookedFromTheDoctorsRequestAndItsRemindersNameTheDoctor() {
        // The second flag is true only in the self-paying test below. Here it is false, so
        // confirming is expected to book without a payment step.
        loggedInUser("ann@example.org", false);
        int caseId = sentCase("mole");
        // The doctor's review is what bookingScreen depends on: it follows the case's status
        // button to the booking-needed screen, which only leads on to booking after such a review.
        review(caseId, 5, "note", "Let's talk it through.");
        BookConsultActivity book = bookingScreen("mole");

        // The information step must show the support number and turn it into a link; the getSpans
        // check passes only if at least one URLSpan covers the text. bookingScreen sets the SIM
        // country to gb, so the number is handled as a phone number.
        TextView info = book.findViewById(R.id.pre_booking_text);
        assertTrue(info.getText().toString().contains("020 7946 0321"));
        assertTrue(((Spanned) info.getText()).getSpans(0, info.length(), URLSpan.class).length > 0);
        RecyclerView times = getStarted(book);
        // Counts the view model's slots that start today in the device's zone; the list must hold
        // exactly that many, and the empty label shows only when the count is 0. Instant.parse
        // needs each start to be an ISO-8601 instant with an offset, such as a trailing Z, or it
        // throws.
        int today = 0;
        for (TimeSlot slot : ViewModelProviders.of(book).get(BookingViewModel.class).getAvailableSlots().getValue().getData()) {
            today += Instant.parse(slot.getStart()).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now()) ? 1 : 0;
        }
        assertEquals(today, times.getAdapter().getItemCount());
        assertEquals(today == 0 ? View.VISIBLE : View.GONE, book.findViewById(R.id.time_empty).getVisibility());

        // This expects the backend to offer no times on the coming Saturday, so the list empties
        // and the empty label appears.
        pickDay(book, Calendar.SATURDAY);
        assertEquals(0, times.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, book.findViewById(R.id.time_empty).getVisibility());
        // The time's text is read before the click because it is later matched on the confirm
        // step, on the thanks step and on a recreated screen.
        String time = pickFirstSlotOnMonday(book);
        List<String> confirm = texts(book);
        assertTrue(confirm.toString(), confirm.contains(time));
        book.findViewById(R.id.confirm_consult_btn).performClick();
        // Booking runs asynchronously; the thanks view appearing is the sign that it finished.
        awaitTrue(() -> book.findViewById(R.id.book_thanks_name) != null);

        List<String> thanks = texts(book);
        assertTrue(thanks.toString(), thanks.contains("Dr Amelia Hart"));
        // The first local appointment must have the same start string as the server's first
        // appointment, which shows the booking was stored on both sides. The thanks line joins the
        // formatted date and the time with " @ ".
        Appointment booked = new AppointmentRepo().getLocalAppointments().get(0);
        assertTrue(thanks.toString(), thanks.contains(booked.getFormattedDate() + " @ " + time));
        assertEquals(booked.getStart(), call("GET", "api/appointments/appointments/", null).getAsJsonArray()
                .get(0).getAsJsonObject().get("start").getAsString());
        // the screen made anew after the process was killed shows the same
        Bundle state = new Bundle();
        book.onSaveInstanceState(state);
        // setup(state) runs create, start and resume with the saved bundle and the original
        // intent, so the new activity must rebuild the thanks step from that state and not from
        // the old instance.
        BookConsultActivity again = Robolectric.buildActivity(BookConsultActivity.class, book.getIntent()).setup(state).get();
        assertTrue(texts(again).contains(booked.getFormattedDate() + " @ " + time));

        // Two alarms are expected for the booked consultation. Firing the earliest and idling the
        // main looper lets its handler post a notification, whose text must name the doctor.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) book.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf((NotificationManager) book.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Dr Amelia Hart"));

        // OK on the thanks step must close the booking screen; idling lets the click's work run
        // first.
        book.findViewById(R.id.book_thanks_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(book.isFinishing());
    }

    @Test
    public void withoutCreditASelfPayingUserPaysByCardFirstAndSkippingBooksNothing() {
        // Only PHOTO_ONLY credit is bought, so confirming the consultation opens the card payment
        // screen instead of booking at once.
        loggedInUser("bob@example.org", true);
        topUp(CreditTypeEnum.PHOTO_ONLY);
        int caseId = sentCase("wart");
        review(caseId, 5);
        BookConsultActivity book = bookingScreen("wart");
        getStarted(book);
        String time = pickFirstSlotOnMonday(book);

        // skipping the payment leaves the confirm step and books nothing
        book.findViewById(R.id.confirm_consult_btn).performClick();
        StripePayActivity pay = payment(book);
        pay.findViewById(R.id.skipButton).performClick();
        // Robolectric needs receiveResult to pass a finished activity's result back. After a skip,
        // the booking screen must stay on the confirm step with the chosen time shown and no
        // thanks view.
        returnResult(pay, book);
        assertTrue(texts(book).contains(time));
        assertNull(book.findViewById(R.id.book_thanks_name));

        book.findViewById(R.id.confirm_consult_btn).performClick();
        pay = payment(book);
        // stripePays(true) makes the backend accept the charge. The card gets expiry month 12 of
        // next year, so it is never already expired when the test runs.
        stripePays(true);
        ((EditText) pay.findViewById(R.id.stripe_card_number)).setText("4242424242424242");
        ((EditText) pay.findViewById(R.id.stripe_expiry_month)).setText("12");
        ((EditText) pay.findViewById(R.id.stripe_expiry_year)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        ((EditText) pay.findViewById(R.id.stripe_cvc)).setText("123");
        pay.findViewById(R.id.stripe_buy_button).performClick();
        // The confirmation dialog must show text containing 80, the same figure the payment
        // screen's amount showed. Its positive button finishes the payment screen.
        awaitTrue(() -> dialogText().contains("80"));
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        returnResult(pay, book);

        // After payment the booking goes ahead with no further tap. Exactly one appointment must
        // exist, and the server must show zero credits, compared within 0.001 because credits are
        // a double.
        awaitTrue(() -> book.findViewById(R.id.book_thanks_name) != null);
        assertTrue(texts(book).contains("Dr Amelia Hart"));
        assertEquals(1, new AppointmentRepo().getLocalAppointments().size());
        assertEquals(0, call("GET", "api/accounts/patient/", null).getAsJsonObject().get("credits").getAsDouble(), 0.001);
    }

    /** Back while the booking is under way leaves the times shown, the booking made. */
    @Test
    public void backWhileBookingLeavesTheTimesShown() {
        loggedInUser("cid@example.org", false);
        review(sentCase("cyst"), 5);
        BookConsultActivity book = bookingScreen("cyst");
        getStarted(book);
        // Back is pressed straight after confirm, while the booking request is still running.
        pickFirstSlotOnMonday(book);
        book.findViewById(R.id.confirm_consult_btn).performClick();
        book.onBackPressed();
        // The booking still completes on the server side, but the screen must not switch to the
        // thanks step and must keep the time list visible.
        awaitTrue(() -> !new AppointmentRepo().getLocalAppointments().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(book.findViewById(R.id.book_thanks_name));
        assertTrue(book.findViewById(R.id.time_recycler).isShown());
    }

    /** From the launcher through the problems list, the case and the doctor's request to the booking screen. */
    private BookConsultActivity bookingScreen(String problem) {
        // Saving GDPR consent makes a launch route to the main screen instead of the wizard, as
        // IntroTest shows for both states.
        MySkinApplication.getSession().saveUserGdpr(true);
        // a phone in the UK, where the support number is a phone number
        shadowOf((TelephonyManager) MySkinApplication.appCtx.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        // StartApp.launch shows the intro, which passes a logged-in user on to login and then to
        // main; each opened call takes the activity started by the one before.
        MainActivity main = opened(opened(StartApp.launch(), LoginActivity.class), MainActivity.class);
        // The case list loads asynchronously, so the problem's name must be visible before click
        // looks for the clickable view that holds it.
        awaitTrue(() -> texts(main).contains(problem));
        assertTrue(click(main.getWindow().getDecorView(), problem));
        CaseDetailActivity detail = opened(main, CaseDetailActivity.class);
        detail.findViewById(R.id.photo_detail_status_btn).performClick();
        BookingNeededActivity needed = opened(detail, BookingNeededActivity.class);
        needed.findViewById(R.id.booking_needed_book_button).performClick();
        return opened(needed, BookConsultActivity.class);
    }

    /** The card payment screen the confirm step opened for a result, once it shows the amount. */
    private static StripePayActivity payment(Activity book) {
        // Waits until the booking screen has started an activity before opening it, then until the
        // amount field has loaded its figure.
        awaitTrue(() -> shadowOf(book).peekNextStartedActivity() != null);
        StripePayActivity pay = opened(book, StripePayActivity.class);
        awaitTrue(() -> ((TextView) pay.findViewById(R.id.stripe_amount)).getText().toString().contains("80"));
        return pay;
    }

    /** Leaves the information step; the list of times, once today's are in. */
    private static RecyclerView getStarted(Activity book) {
        // Idling lets the step change run. The adapter is set only once slots arrive, so waiting
        // for it means today's times are in.
        book.findViewById(R.id.pre_booking_info_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView times = book.findViewById(R.id.time_recycler);
        awaitTrue(() -> times.getAdapter() != null);
        return times;
    }

    /** Hands the finished payment screen's result back to the screen that started it for one. */
    private static void returnResult(Activity pay, Activity book) {
        // The payment screen must have finished itself. Its request intent, result code and data
        // then go to book's onActivityResult, and idling runs whatever that posts.
        assertTrue(pay.isFinishing());
        shadowOf(book).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the next given weekday in the calendar, as a finger would. */
    private static void pickDay(Activity book, int weekday) {
        // Starts from tomorrow, so the result is never today. For example, asking for MONDAY on a
        // Monday lands seven days later, and on a Sunday it lands the next day.
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_YEAR, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        CalendarView calendar = book.findViewById(R.id.calendar);
        // setDate scrolls the calendar so the target day is laid out; getBoundsForDate then fills
        // the day's cell rectangle and returns false if the day is not on screen.
        calendar.setDate(day.getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idle();
        Rect cell = new Rect();
        assertTrue(calendar.getBoundsForDate(day.getTimeInMillis(), cell));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the cell centre, 50 ms apart, form a tap. The choice therefore
        // reaches the calendar through its touch handling, as it would from a user.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks next Monday and its first time; the time shown. */
    private static String pickFirstSlotOnMonday(Activity book) {
        pickDay(book, Calendar.MONDAY);
        // Child 0 is the first laid-out slot. Its text is read before the click, which may change
        // the screen.
        TextView first = (TextView) ((RecyclerView) book.findViewById(R.id.time_recycler)).getChildAt(0);
        String time = first.getText().toString();
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return time;
    }

    private static List<String> texts(Activity activity) {
        // Checks go by the texts StartApp.visibleTexts collects from the whole window, so
        // assertions see only what a user could see.
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Clicks the clickable view around the visible text; whether there was one. */
    private static boolean click(View view, String text) {
        // Hidden subtrees are skipped, so text that is present but not visible is never clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // On an exact text match, it climbs parents until one is clickable, for example a row
        // layout around a label. This relies on some ancestor being clickable.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        // Searches depth-first through the children and stops at the first click that succeeds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
