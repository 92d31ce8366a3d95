/*
 * Tests the case detail screen against the test backend. One test follows a case whose review
 * asked for more photos, from its banner through the viewer and the more-photos screen back to the
 * server. The other reviews several cases differently and checks each banner and status button,
 * plus paging in the viewer. Cases are built and reviewed with backend calls first; then the main
 * screen is opened and each case is reached by its description through openCase. Native graphics
 * mode lets the image views decode real bitmaps, which the viewer check waits for.
 */
package uk.co.jalnetec.myskindoctor.problems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.gallery.GalleryActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.add_problem.MorePhotosActivity;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** Job 9: a case's screen by status, its photos in the viewer, and more photos when asked for. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaseDetailTest extends BackendTest {

    @Test
    public void morePhotosRequested() {
        loggedInUser("dan@example.org", false);
        // The draft gets one photo of each subtype and is patched and submitted; the review then
        // attaches the note the screen is expected to quote.
        int id = draft();
        photo(id, Image.PHOTO_SUBTYPE_CLOSE_UP);
        photo(id, Image.PHOTO_SUBTYPE_OVERVIEW);
        photo(id, Image.PHOTO_SUBTYPE_OTHER);
        call("PATCH", "api/cases/case/" + id + "/", json("description", "Mole on arm"));
        call("POST", "api/cases/case/" + id + "/submit/", null);
        review(id, 8, "note", "Please send a photo from further away.");

        MainActivity main = mainScreen();
        CaseDetailActivity detail = openCase(main, "Mole on arm");
        assertTrue(screenText(detail).contains("The doctor has asked for more photos: Please send a photo from further away."));
        Button add = detail.findViewById(R.id.photo_detail_status_btn);
        // With more photos asked for, the status button reads Add, where the statuses test expects
        // it hidden.
        assertEquals("Add", add.getText().toString());

        // the close-up and the other photo open in the viewer
        click(detail.findViewById(R.id.photoCloseUpButton));
        assertShows(opened(detail, GalleryActivity.class), 1);
        RecyclerView others = detail.findViewById(R.id.add_problem_photo_recycler);
        // Only the one photo of the other subtype is listed here, since the close-up and overview
        // have buttons of their own.
        assertEquals(1, others.getAdapter().getItemCount());
        click(others.getChildAt(0).findViewById(R.id.item_photo_image));
        assertShows(opened(detail, GalleryActivity.class), 1);

        click(add);
        MorePhotosActivity more = opened(detail, MorePhotosActivity.class);
        // Moving on to the more-photos screen finishes the detail screen.
        assertTrue(detail.isFinishing());
        assertTrue(screenText(more).contains("Please send a photo from further away."));
        click(more.findViewById(R.id.more_photos_send));
        // Sending before any requested photo is taken only shows a toast.
        assertEquals(more.getString(R.string.more_photos_required), ShadowToast.getTextOfLatestToast());

        RecyclerView requested = more.findViewById(R.id.more_photos_recycler);
        // Tapping the first slot of the requested list starts the camera, and the photo is then
        // placed on the body through the location step.
        click(requested.getChildAt(0).findViewById(R.id.item_photo_image));
        camera(more);
        // Unlike the close-up in the add-problem flow, a requested photo offers the document
        // choice.
        assertEquals(View.VISIBLE, more.findViewById(R.id.documentContainer).getVisibility());
        click(more.findViewById(R.id.photo_info_body_btn));
        click(more.findViewById(R.id.location_finish_btn));
        // The upload finishes in the background, so the test waits for two items and then idles so
        // the rows are laid out before child 0 is read.
        awaitTrue(() -> requested.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, requested.getChildAt(0).findViewById(R.id.item_photo_delete).getVisibility());

        click(more.findViewById(R.id.more_photos_send));
        awaitTrue(more::isFinishing);
        assertEquals(more.getString(R.string.more_photos_sent), ShadowToast.getTextOfLatestToast());
        JsonObject sent = call("GET", "api/cases/case/" + id + "/", null).getAsJsonObject();
        // The case is expected at status 3 once the extra photo is sent.
        assertEquals(3, sent.get("status").getAsInt());
        // Index 3 is the fourth photo: the three sent earlier come first, so the new one must
        // carry the requested subtype.
        assertEquals(Image.PHOTO_SUBTYPE_REQUESTED, sent.getAsJsonArray("photos").get(3).getAsJsonObject()
                .get("photo_sub_type").getAsInt());
    }

    /** The banner for each status a doctor can give (the screens its button leads to: DiagnosisTest, BookConsultTest). */
    @Test
    public void statuses() {
        loggedInUser("eli@example.org", true);
        for (int i = 0; i < 3; i++) {
            // Three top-ups are bought before the cases are sent and each reviewed with a
            // different status.
            topUp(CreditTypeEnum.PHOTO_VIDEO);
        }
        review(sentCase("Waiting"), 3);
        int booked = sentCase("Booked");
        review(booked, 5);
        // Booking the first free slot for this case is what makes its banner name a booked
        // follow-up.
        bookFirstSlot(booked);
        review(sentCase("Diagnosed"), 4);
        review(sentCase("Needs a call"), 5);
        review(sentCase("Clinic seen"), 9);

        MainActivity main = mainScreen();
        CaseDetailActivity waiting = openCase(main, "Waiting");
        assertTrue(screenText(waiting).contains(waiting.getString(R.string.problem_status_reviewed)));
        // A case still waiting on the doctor shows no action button.
        assertEquals(View.GONE, waiting.findViewById(R.id.photo_detail_status_btn).getVisibility());

        CaseDetailActivity bookedCase = openCase(main, "Booked");
        // String.matches must cover the whole screen text, hence .* at both ends, and .+ stands
        // for the booked time, which depends on the slot.
        assertTrue(screenText(bookedCase).matches(".*A follow-up consultation is booked for .+ with Dr Amelia Hart\\..*"));
        assertEquals(View.GONE, bookedCase.findViewById(R.id.photo_detail_status_btn).getVisibility());

        showsBanner(main, "Diagnosed", R.string.resolved_text_old);
        showsBanner(main, "Needs a call", R.string.follow_up_text);
        showsBanner(main, "Clinic seen", R.string.resolved_text_old);

        // the viewer pages through all of a case's photos, from the one chosen
        Image overview = new CaseRepo().getLocalCase(booked).getOverviewImage();
        // Opened straight from the overview image, the viewer holds both of the case's photos and
        // starts at index 1, where the overview sits.
        bookedCase.openGalleryView(overview);
        GalleryActivity gallery = opened(bookedCase, GalleryActivity.class);
        ViewPager pager = gallery.findViewById(R.id.gallery_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    private static void showsBanner(MainActivity main, String description, int banner) {
        CaseDetailActivity detail = openCase(main, description);
        String start = detail.getString(banner);
        // Only the banner text before its first % is compared, since a format argument would go
        // there; a banner "Resolved on %s" is checked as "Resolved on ", and one with no % is
        // checked in full.
        assertTrue(screenText(detail).contains(start.substring(0, start.indexOf('%') < 0 ? start.length() : start.indexOf('%'))));
    }

    /** The viewer holds that many photos and shows the first, loaded from its stored copy. */
    private static void assertShows(GalleryActivity gallery, int photos) {
        ViewPager pager = gallery.findViewById(R.id.gallery_pager);
        assertEquals(photos, pager.getAdapter().getCount());
        // The pager's first child is cast to ImageView, and the wait ends only once its drawable
        // is set, as the photo loads in the background.
        awaitTrue(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as starting an activity or a fragment
        // transaction, before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
