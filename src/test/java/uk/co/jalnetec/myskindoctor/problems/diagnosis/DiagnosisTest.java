/*
 * Drives the outcome screens end to end against the backend set up by BackendTest. A case is sent,
 * a review gives it a status and fields, and openOutcome opens the case from the main screen and
 * taps its status button to reach that status's screen. The first test follows the diagnosis
 * screen, its resource links and the feedback it asks for on leaving, first time only, then reads
 * the saved feedback back from the server. The second covers the outpatient outcome with its
 * linked text and notes, and the booking-needed screen that hands the case id on to booking.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.consults.book.BookConsultActivity;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackActivity;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackTypeEnum;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.CaseDetailActivity;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** Job 10: the doctor's outcome screens, and the feedback asked for once on leaving them. */
public class DiagnosisTest extends BackendTest {

    @Test
    public void diagnosisThenFeedbackOnce() {
        loggedInUser("fay@example.org", false);
        int id = sentCase("Rash on hand");
        // Each entry becomes a row in the diagnosis list, and the first row's tap is checked
        // below.
        JsonArray resources = new JsonArray();
        resources.add(json("name", "Eczema leaflet", "url", "https://nhs.example/eczema"));
        // Status 4 is one the model counts as diagnosed, and the status button leads to
        // DiagnosesActivity.
        review(id, 4, "doctor_id", 2, "diagnosis_name", "Hand eczema", "diagnoses_patient_information",
                "Common and not catching", "diagnosis_treatment", "Emollient twice a day",
                "diagnosis_comments", "See your GP if it spreads", "diagnosis_resources", resources);

        MainActivity main = mainScreen();
        DiagnosesActivity diagnosis = openOutcome(main, "Rash on hand", DiagnosesActivity.class);
        String screen = screenText(diagnosis);
        // Each review field, plus the doctor's name and title, must appear somewhere in the
        // screen's text.
        for (String text : new String[]{"Dr Rohan Mehta", "Dermatology Registrar", "Hand eczema",
                "Common and not catching", "Emollient twice a day", "See your GP if it spreads", "Eczema leaflet"}) {
            assertTrue(text, screen.contains(text));
        }
        RecyclerView list = diagnosis.findViewById(R.id.diagnosis_recycler);
        // Tapping the first resource row starts a VIEW intent on the resource's url.
        click(list.getChildAt(0).findViewById(R.id.item_text));
        Intent leaflet = shadowOf(diagnosis).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, leaflet.getAction());
        assertEquals("https://nhs.example/eczema", leaflet.getDataString());

        // leaving asks for feedback: a rating, then a comment
        diagnosis.onBackPressed();
        // Peeked rather than taken, so opened can still find the started screen; the intent is
        // kept to match the result delivered back below.
        ShadowActivity.IntentForResult asked = shadowOf(diagnosis).peekNextStartedActivityForResult();
        FeedbackActivity feedback = opened(diagnosis, FeedbackActivity.class);
        assertTrue(screenText(feedback).contains(feedback.getString(R.string.feedback_app_case_diagnosed_label)));
        ((RatingBar) feedback.findViewById(R.id.appRatingBar)).setRating(5);
        // This answer is saved as friends-and-family rating 1 in the record compared below.
        click(feedback.findViewById(R.id.fftExtremelyLikelyButton));
        click(feedback.findViewById(R.id.addDetailedFeedbackButton));
        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("Clear advice");
        click(feedback.findViewById(R.id.submitButton));
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());
        // The feedback screen's result code is handed to the diagnosis screen through
        // receiveResult, and receiving it makes the diagnosis screen finish.
        shadowOf(diagnosis).receiveResult(asked.intent, shadowOf(feedback).getResultCode(), null);
        assertTrue(diagnosis.isFinishing());
        // Feedback reaches the server in the background, so the test polls until the comment is
        // there before comparing the whole record.
        awaitTrue(() -> caseFeedback(id).has("case_diagnosed_comment"));
        assertEquals(json("case_diagnosed_friends_family_rating", 1, "case_diagnosed_app_rating", 5,
                "case_diagnosed_comment", "Clear advice"), caseFeedback(id));

        // afterwards leaving no longer asks
        DiagnosesActivity again = openOutcome(main, "Rash on hand", DiagnosesActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The outpatient outcome with its links and notes, and the consultation a doctor asks for. */
    @Test
    public void outcomeAndBookingNeeded() {
        loggedInUser("gus@example.org", true);
        topUp(CreditTypeEnum.PHOTO_VIDEO);
        int seen = sentCase("Lump on back");
        // Status 9 leads to OPDActivity; case_details holds a url that must become the text's only
        // link.
        review(seen, 9, "case_details", "Seen in clinic. Your letter: https://clinic.example/letter", "note", "Discharged to your GP");
        int call = sentCase("Spot on nose");
        // Status 5 leads to BookingNeededActivity, the status CaseModelTest shows as needing a
        // consultation.
        review(call, 5, "note", "We would like to see it on video");

        MainActivity main = mainScreen();
        OPDActivity outcome = openOutcome(main, "Lump on back", OPDActivity.class);
        assertTrue(screenText(outcome).contains("Dr Amelia Hart"));
        TextView text = outcome.findViewById(R.id.opd_diagnoses);
        // The text stays exactly as sent, with a single URLSpan whose target is the url.
        assertEquals("Seen in clinic. Your letter: https://clinic.example/letter", text.getText().toString());
        URLSpan[] links = text.getUrls();
        assertEquals(1, links.length);
        assertEquals("https://clinic.example/letter", links[0].getURL());
        assertTrue(noteRows(outcome.findViewById(R.id.notes_recycler)).contains("Discharged to your GP"));
        // Up asks for feedback on the case too
        outcome.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent asked = shadowOf(outcome).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(FeedbackTypeEnum.CASE_DIAGNOSED, asked.getSerializableExtra(FeedbackActivity.ARG_CASE_FEEDBACK_TYPE));
        assertEquals(seen, asked.getIntExtra(FeedbackActivity.ARG_CASE_ID, 0));

        BookingNeededActivity needed = openOutcome(main, "Spot on nose", BookingNeededActivity.class);
        String screen = screenText(needed);
        assertTrue(screen.contains("Dr Amelia Hart"));
        assertTrue(noteRows(needed.findViewById(R.id.booking_needed_recycler)).contains("We would like to see it on video"));
        TextView support = needed.findViewById(R.id.grant_video_note);
        // The support note is a fixed sentence, checked word for word.
        assertEquals("If you need help booking a video consultation, call us on 020 7946 0321.", support.getText().toString());
        View book = needed.findViewById(R.id.booking_needed_book_button);
        assertEquals(View.VISIBLE, book.getVisibility());
        // Booking passes the case id to BookConsultActivity and finishes the booking-needed
        // screen.
        click(book);
        Intent booking = shadowOf(needed).getNextStartedActivity();
        assertEquals(BookConsultActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(call, booking.getIntExtra(BookConsultActivity.ARG_CASE_ID, -1));
        assertTrue(needed.isFinishing());
    }

    /** The case's screen from the problem list, then the screen its status button opens. */
    private static <T extends android.app.Activity> T openOutcome(MainActivity main, String description, Class<T> screen) {
        CaseDetailActivity detail = openCase(main, description);
        click(detail.findViewById(R.id.photo_detail_status_btn));
        return opened(detail, screen);
    }

    /**
     * Joins the note text of each row, one per line; only rows attached as child views are read.
     */
    private static String noteRows(RecyclerView notes) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < notes.getChildCount(); i++) {
            texts.append(((TextView) notes.getChildAt(i).findViewById(R.id.item_note_text)).getText()).append('\n');
        }
        return texts.toString();
    }

    private static void click(View view) {
        // Runs the main looper after the click, so posted work such as starting a screen is done
        // before the test checks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
