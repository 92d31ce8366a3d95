/*
 * Drives the add-problem screen through Robolectric against the test backend. It starts at the
 * main screen's add button and goes through photos with body locations, the follow-up question,
 * the description, a read-only summary and the medical history, ending at the thank-you page and
 * feedback. Each step is checked on screen and on the server, where the draft case and its photos
 * are read back with call. The payment tests add the self-pay and card screens, whose results are
 * handed back by hand from each shadow activity to the one that started it. Helpers share one
 * pattern: click and then idle the main looper, take photos by tapping a button and answering the
 * camera, and wait with awaitTrue for uploads and other background work.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.ProblemsFragment;
import uk.co.jalnetec.myskindoctor.profile.StripePayActivity;
import uk.co.jalnetec.myskindoctor.profile.payment.SelfPayActivity;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** Job 8: adding a skin problem, from the problems tab's add button to the thank-you page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddProblemTest extends BackendTest {

    @Test
    public void addProblem() {
        loggedInUser("ann@example.org", false);
        MainActivity main = mainScreen();
        // The started intent is kept so that the add screen's result can be handed back to the
        // main screen at the end.
        ShadowActivity.IntentForResult started = openAddProblem(main);
        AddProblemActivity add = opened(main, AddProblemActivity.class);
        // The draft exists on the server as soon as the screen opens, before any photo is taken.
        int id = awaitDraft();

        // close-up: the location pager turns both ways; the last spot tapped counts
        photo(add, R.id.photoCloseUpButton);
        // For a close-up the document choice is hidden, so the photo can only be placed on the
        // body.
        assertEquals(View.GONE, add.findViewById(R.id.documentContainer).getVisibility());
        click(add.findViewById(R.id.photo_info_body_btn));
        ViewPager pager = add.findViewById(R.id.location_pager);
        // Turning right shows the back of the body, where the left arm is tapped.
        click(add.findViewById(R.id.turnBodyRight));
        click(onPage(add, LocationBackFragment.class, R.id.left_arm));
        assertTrue(screenText(add).contains("Back of left arm"));
        click(add.findViewById(R.id.turnBodyLeft));
        click(add.findViewById(R.id.turnBodyLeft));
        // Two turns left from the back page end on page 2, where the turn-right button is hidden.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, add.findViewById(R.id.turnBodyRight).getVisibility());
        click(onPage(add, LocationHeadFragment.class, R.id.forehead));
        assertTrue(screenText(add).contains("Forehead"));
        assertFalse(screenText(add).contains("Back of left arm"));
        uploaded(add);
        ImageView closeUpImage = add.findViewById(R.id.photoCloseUpImage);
        // The image is polled because it is loaded only after the upload returns.
        awaitTrue(() -> showsCameraPhoto(closeUpImage));

        photo(add, R.id.photoOverviewButton);
        click(add.findViewById(R.id.photo_info_body_btn));
        click(onPage(add, LocationFrontFragment.class, R.id.chest));
        uploaded(add);

        // an extra photo, sent as a document, then deleted
        RecyclerView others = add.findViewById(R.id.add_problem_photo_recycler);
        // The first slot of the extra-photo list starts the camera.
        click(others.getChildAt(0).findViewById(R.id.item_photo_image));
        camera(add);
        // Choosing document skips the location step, which is why uploaded finds no finish button
        // here.
        click(add.findViewById(R.id.photo_info_document_btn));
        uploaded(add);
        // The server now holds the close-up, the overview and the extra photo, while the list
        // shows two items with the new photo at position 0.
        assertEquals(3, photos(id).size());
        assertEquals(2, others.getAdapter().getItemCount());
        click(others.getChildAt(0).findViewById(R.id.item_photo_delete));
        // The deletion reaches the server in the background, hence the wait before the adapter
        // count is checked.
        awaitTrue(() -> photos(id).size() == 2);
        assertEquals(1, others.getAdapter().getItemCount());

        // the photos reached the bucket watermarked and are registered with their locations
        JsonObject closeUp = photos(id).get(0).getAsJsonObject();
        // Locations are stored as text: the forehead tapped on the head page as head_forehead, and
        // the chest as chest.
        assertEquals("head_forehead", closeUp.get("photo_location").getAsString());
        assertEquals("chest", photos(id).get(1).getAsJsonObject().get("photo_location").getAsString());
        // The uploaded file is read from the bucket folder under the directory named by the
        // myskin.s3.dir property; more than 50 yellow pixels count as a watermark.
        assertTrue(yellowPixels(new File(new File(System.getProperty("myskin.s3.dir"), BUCKET),
                closeUp.get("file_name").getAsString())) > 50);

        click(add.findViewById(R.id.add_problem_next));
        // Next refuses to go on until the follow-up question is answered.
        assertEquals(add.getString(R.string.add_problem_follow_up_required), ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.follow_up_yes));
        click(add.findViewById(R.id.add_problem_next));
        // An empty description puts the required-field error on its input layout and does not move
        // on.
        click(add.findViewById(R.id.add_description_next));
        assertEquals(add.getString(R.string.error_field_required),
                ((TextInputLayout) add.findViewById(R.id.add_problem_description_input)).getError().toString());
        ((EditText) add.findViewById(R.id.add_problem_description)).setText("Red itchy patch");
        click(add.findViewById(R.id.add_description_next));

        // the summary is read-only
        View summary = add.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertFalse(summary.findViewById(R.id.add_problem_description).isEnabled());
        assertEquals(View.GONE, summary.findViewById(R.id.photoCloseUpDeleteButton).getVisibility());
        assertTrue(screenText(add).contains("Red itchy patch"));
        click(add.findViewById(R.id.add_summary_next));

        ((EditText) add.findViewById(R.id.medical_history_medications)).setText("Aspirin");
        // Ticking GP contact is read back from the server below as gp_contact_permission true.
        click(add.findViewById(R.id.medical_history_gp_contact));
        click(add.findViewById(R.id.medical_history_next));
        // Sending runs in the background, and the thank-you button appearing marks its end.
        awaitTrue(() -> add.findViewById(R.id.thank_you_close_btn) != null);
        JsonObject sent = call("GET", "api/cases/case/" + id + "/", null).getAsJsonObject();
        // The sent case is expected at status 2 and case type 2, values the payment tests also
        // check.
        assertEquals(2, sent.get("status").getAsInt());
        assertEquals(2, sent.get("case_type").getAsInt());
        assertEquals("Red itchy patch", sent.get("description").getAsString());
        assertEquals("Aspirin", sent.get("medications").getAsString());
        assertTrue(sent.get("gp_contact_permission").getAsBoolean());

        // thank you -> submitted-case feedback, and the list shows the new case
        click(add.findViewById(R.id.thank_you_close_btn));
        FeedbackActivity feedback = opened(add, FeedbackActivity.class);
        assertTrue(add.isFinishing());
        // Robolectric does not pass results between activities, so the add screen's result code is
        // handed to the main screen here, after which the list must show the new case.
        shadowOf(main).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        awaitTrue(() -> screenText(main).contains("Red itchy patch"));
        assertTrue(screenText(feedback).contains(add.getString(R.string.feedback_app_case_submitted_label)));
        ((RatingBar) feedback.findViewById(R.id.appRatingBar)).setRating(4);
        // The likely button is expected to be stored as a friends-and-family rating of 2, beside
        // the app rating of 4.
        click(feedback.findViewById(R.id.fftLikelyButton));
        click(feedback.findViewById(R.id.addDetailedFeedbackButton));
        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("Easy to use");
        click(feedback.findViewById(R.id.submitButton));
        // Feedback is sent in the background; the wait ends once the comment is stored, and then
        // all three fields are compared.
        awaitTrue(() -> caseFeedback(id).has("case_submitted_comment"));
        assertEquals(json("case_submitted_friends_family_rating", 2, "case_submitted_app_rating", 4,
                "case_submitted_comment", "Easy to use"), caseFeedback(id));
    }

    @Test
    public void draftResumesAndPhotosAreRequired() {
        loggedInUser("bea@example.org", false);
        MainActivity main = mainScreen();
        openAddProblem(main);
        AddProblemActivity add = opened(main, AddProblemActivity.class);
        int id = awaitDraft();

        // a cancelled camera adds nothing
        click(add.findViewById(R.id.photoOverviewButton));
        // Answering the camera request with RESULT_CANCELED leaves the content frame empty.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(add.getSupportFragmentManager().findFragmentById(R.id.content));
        // a camera that answers OK with no picture written: the file is sent as it is
        click(add.findViewById(R.id.photoOverviewButton));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Idling lets the screen go on to the photo-info step after the OK answer.
        shadowOf(Looper.getMainLooper()).idle();
        click(add.findViewById(R.id.photo_info_body_btn));
        uploaded(add);
        assertEquals(1, photos(id).size());
        // Deleting the overview removes it from the server as well, as the wait below shows.
        click(add.findViewById(R.id.photoOverviewDeleteButton));
        awaitTrue(() -> photos(id).isEmpty());

        photo(add, R.id.photoCloseUpButton);
        click(add.findViewById(R.id.photo_info_body_btn));
        uploaded(add);
        click(add.findViewById(R.id.add_problem_next));
        // With only the close-up taken, Next stops with the photos-required toast.
        assertEquals(add.getString(R.string.add_problem_photos_required), ShadowToast.getTextOfLatestToast());

        // filled up to the summary, then backed out of
        photo(add, R.id.photoOverviewButton);
        click(add.findViewById(R.id.photo_info_body_btn));
        uploaded(add);
        click(add.findViewById(R.id.follow_up_yes));
        click(add.findViewById(R.id.add_problem_next));
        ((EditText) add.findViewById(R.id.add_problem_description)).setText("Scaly ring on right knee");
        click(add.findViewById(R.id.add_description_next));
        // From the summary, three back presses are enough to finish the screen.
        for (int step = 0; step < 3; step++) {
            add.onBackPressed();
        }
        assertTrue(add.isFinishing());

        // after the list reloads, the add button brings the same draft back as it was
        SwipeRefreshLayout refresh = main.findViewById(R.id.problems_refresh);
        ((ProblemsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame)).refresh();
        // The list is reloaded before the add button is pressed again, so the draft comes back
        // through a fresh load.
        awaitTrue(() -> !refresh.isRefreshing());
        openAddProblem(main);
        AddProblemActivity again = opened(main, AddProblemActivity.class);
        // Getting the same id back shows the draft was resumed rather than made anew.
        assertEquals(id, awaitDraft());
        awaitTrue(() -> showsCameraPhoto(again.findViewById(R.id.photoCloseUpImage)));
        // The close-up, the follow-up answer and, below, the description all come back as they
        // were entered.
        assertTrue(((RadioButton) again.findViewById(R.id.follow_up_yes)).isChecked());
        click(again.findViewById(R.id.add_problem_next));
        assertEquals("Scaly ring on right knee",
                ((EditText) again.findViewById(R.id.add_problem_description)).getText().toString());
        // Back from the description returns to the photo step, where the close-up can be deleted.
        again.onBackPressed();
        assertEquals(View.VISIBLE, again.findViewById(R.id.photoCloseUpDeleteButton).getVisibility());
        click(again.findViewById(R.id.photoCloseUpDeleteButton));
        awaitTrue(() -> photos(id).size() == 1);
        // Once the close-up is deleted its button hides, and the overview is the one photo left.
        assertEquals(View.GONE, again.findViewById(R.id.photoCloseUpDeleteButton).getVisibility());
    }

    /** A self-paying user with the credit sends the problem without paying again. */
    @Test
    public void selfPayerWithCreditSendsStraightAway() {
        loggedInUser("di@example.org", true);
        // One photo-only credit is bought before the problem is added.
        topUp(CreditTypeEnum.PHOTO_ONLY);
        AddProblemActivity add = toMedicalHistory("Dry skin");
        int id = awaitDraft();
        click(add.findViewById(R.id.medical_history_next));
        awaitTrue(() -> add.findViewById(R.id.thank_you_close_btn) != null);
        assertEquals(2, call("GET", "api/cases/case/" + id + "/", null).getAsJsonObject().get("status").getAsInt());
        // Credits fall to 0, so the credit bought above paid for the case; 0.001 is the tolerance
        // for the float comparison.
        assertEquals(0, call("GET", "api/accounts/patient/", null).getAsJsonObject().get("credits").getAsFloat(), 0.001);
    }

    /**
     * A self-paying user short of credit is taken to payment: unpaid, nothing is sent; paid, it
     * is. The medical history kept the first time fills the form the next time, and is dropped
     * when the user no longer wants it kept.
     */
    @Test
    public void selfPayerShortOfCreditPaysFirst() {
        loggedInUser("cy@example.org", true);
        AddProblemActivity add = toMedicalHistory("Dry skin");
        int id = awaitDraft();
        ((EditText) add.findViewById(R.id.medical_history_health_problems)).setText("Asthma");
        // Ticking save keeps this medical history for later problems.
        click(add.findViewById(R.id.medical_history_save));

        pay(add, false);
        // Unpaid, the case stays at status 1 rather than the 2 a sent case has, and the medical
        // history step is still shown.
        assertEquals(1, call("GET", "api/cases/case/" + id + "/", null).getAsJsonObject().get("status").getAsInt());
        assertTrue(add.findViewById(R.id.medical_history_next).isShown());

        // Going back to the summary and forward again rebuilds the form, which is then filled from
        // the kept history.
        add.onBackPressed();
        click(add.findViewById(R.id.add_summary_next));
        assertEquals("Asthma", ((EditText) add.findViewById(R.id.medical_history_health_problems)).getText().toString());
        CheckBox keep = add.findViewById(R.id.medical_history_save);
        assertTrue(keep.isChecked());
        // Unticking keep is expected to drop the stored history once the case is sent, as the
        // final null check shows.
        click(keep);
        pay(add, true);
        awaitTrue(() -> add.findViewById(R.id.thank_you_close_btn) != null);
        assertEquals(2, call("GET", "api/cases/case/" + id + "/", null).getAsJsonObject().get("status").getAsInt());
        // Credits end at 0, so the credit just bought was spent on this case.
        assertEquals(0, call("GET", "api/accounts/patient/", null).getAsJsonObject().get("credits").getAsFloat(), 0.001);
        assertNull(new CaseRepo().getMedicalHistory());
    }

    /** Sends the medical history, then pays for a photo review by card through the self-pay screens. */
    private void pay(AddProblemActivity add, boolean paid) {
        stripePays(paid);
        click(add.findViewById(R.id.medical_history_next));
        // The self-pay screen starts only after the server answers the send, hence the wait on the
        // next started intent.
        awaitTrue(() -> shadowOf(add).peekNextStartedActivityForResult().intent.getComponent()
                .getClassName().equals(SelfPayActivity.class.getName()));
        // Peeking leaves the request queued, and its intent is kept to hand self-pay's result back
        // below.
        ShadowActivity.IntentForResult selfPayStarted = shadowOf(add).peekNextStartedActivityForResult();
        SelfPayActivity selfPay = opened(add, SelfPayActivity.class);
        click(selfPay.findViewById(R.id.photoOnlyButton));
        ShadowActivity.IntentForResult stripeStarted = shadowOf(selfPay).peekNextStartedActivityForResult();
        StripePayActivity stripe = opened(selfPay, StripePayActivity.class);
        // The buy button becomes enabled only once the card screen is ready.
        awaitTrue(() -> stripe.findViewById(R.id.stripe_buy_button).isEnabled());
        ((EditText) stripe.findViewById(R.id.stripe_card_number)).setText("4242424242424242");
        ((EditText) stripe.findViewById(R.id.stripe_expiry_month)).setText("12");
        ((EditText) stripe.findViewById(R.id.stripe_expiry_year)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        ((EditText) stripe.findViewById(R.id.stripe_cvc)).setText("123");
        // The expiry year is set to next year, so the date is in the future on any run.
        click(stripe.findViewById(R.id.stripe_buy_button));
        // A paid run ends with a dialog confirmed by its positive button, and an unpaid one with
        // the skip button enabled after the payment fails.
        if (paid) {
            awaitTrue(() -> !dialogText().isEmpty());
            pressDialog(DialogInterface.BUTTON_POSITIVE);
        } else {
            awaitTrue(() -> stripe.findViewById(R.id.skipButton).isEnabled());
            click(stripe.findViewById(R.id.skipButton));
        }
        // each screen hands its own result back to the one that started it
        shadowOf(selfPay).receiveResult(stripeStarted.intent, shadowOf(stripe).getResultCode(), null);
        shadowOf(add).receiveResult(selfPayStarted.intent, shadowOf(selfPay).getResultCode(), null);
        // Idling runs what the add screen does with the result, sending the case when paid or
        // staying on the medical history when not.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to the medical history of a new problem with both photos taken. */
    private static AddProblemActivity toMedicalHistory(String description) {
        MainActivity main = mainScreen();
        openAddProblem(main);
        AddProblemActivity add = opened(main, AddProblemActivity.class);
        awaitDraft();
        // Both required photos are taken and placed on the body, one after the other.
        for (int button : new int[]{R.id.photoCloseUpButton, R.id.photoOverviewButton}) {
            photo(add, button);
            click(add.findViewById(R.id.photo_info_body_btn));
            uploaded(add);
        }
        // Answering the follow-up question lets Next go on.
        click(add.findViewById(R.id.follow_up_no));
        click(add.findViewById(R.id.add_problem_next));
        ((EditText) add.findViewById(R.id.add_problem_description)).setText(description);
        click(add.findViewById(R.id.add_description_next));
        // The summary's Next leads to the medical history step, where the caller continues.
        click(add.findViewById(R.id.add_summary_next));
        return add;
    }

    private static ShadowActivity.IntentForResult openAddProblem(MainActivity main) {
        View add = main.findViewById(R.id.problems_fab);
        // The button is waited for, since it may be hidden while the list loads.
        awaitTrue(() -> add.getVisibility() == View.VISIBLE);
        click(add);
        // Peeked, so the intent stays available for handing a result back later.
        return shadowOf(main).peekNextStartedActivityForResult();
    }

    /** The id of the draft the add-problem screen works on, once the server has made it. */
    private static int awaitDraft() {
        awaitTrue(() -> new CaseRepo().getLocalCaseDraft() != null);
        // Idling lets the screen handle the arrived draft before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return new CaseRepo().getLocalCaseDraft().getId();
    }

    /** Taps a photo button and takes the photo with the camera. */
    private static void photo(AddProblemActivity add, int button) {
        click(add.findViewById(button));
        camera(add);
    }

    /** Confirms the location (if on that step) and waits until the photo is uploaded and shown. */
    private static void uploaded(AddProblemActivity add) {
        View done = add.findViewById(R.id.location_finish_btn);
        // There is no finish button when the location step was skipped, as after choosing
        // document.
        if (done != null) {
            click(done);
        }
        // Done once the back stack is empty and the content frame is visible again.
        awaitTrue(() -> add.getSupportFragmentManager().getBackStackEntryCount() == 0
                && add.findViewById(R.id.content).getVisibility() == View.VISIBLE);
    }

    private static View onPage(AddProblemActivity add, Class<? extends Fragment> page, int id) {
        // The body pages are child fragments of the fragment tagged location.
        Fragment location = add.getSupportFragmentManager().findFragmentByTag("location");
        for (Fragment fragment : location.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        // A page missing from the location fragment fails the test with its class.
        throw new AssertionError(page + " not shown");
    }

    private JsonArray photos(int caseId) {
        return call("GET", "api/cases/case/" + caseId + "/", null).getAsJsonObject().getAsJsonArray("photos");
    }

    /** Pixels of the watermark's yellow text in an image file. */
    private static int yellowPixels(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // For example, pure yellow (255,255,0) counts, white (255,255,255) fails on blue,
                // and orange (255,150,0) fails on green.
                if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 100) {
                    count++;
                }
            }
        }
        return count;
    }

    /** True once the view shows the camera's skin-coloured photo rather than the grey placeholder. */
    private static boolean showsCameraPhoto(ImageView view) {
        // A missing drawable, or one that is not a bitmap, counts as not shown yet.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is tested: grey (128,128,128) gives 0 and fails, while a skin tone
        // such as (220,170,140) gives 80 and passes.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) - Color.blue(pixel) > 40;
    }

    /** Clicks and runs what the click posts (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
