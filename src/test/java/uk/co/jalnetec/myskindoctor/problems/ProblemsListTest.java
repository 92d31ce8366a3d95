/*
 * Checks the problems tab of the main screen. It covers how sent cases split into the All,
 * Undiagnosed and Diagnosed pages, newest first under count headers; when the add button shows;
 * read receipts; pull-to-refresh; opening a case; a failed reload; undated cases; and restored
 * pages. Each page is read as the list of texts StartApp.visibleTexts returns for its view, found
 * among the child fragments of the fragment in the main frame. The row helper finds a case's row
 * on the All page by its description and returns the clickable view inside it. Most tests create
 * cases through the backend first, then open the main screen and wait for them to be listed.
 */
package uk.co.jalnetec.myskindoctor.problems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.add_problem.AddProblemActivity;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** Job 7: the problems tab of the main screen. */
public class ProblemsListTest extends BackendTest {

    @Test
    public void casesSplitNewestFirstWithCountsAndReadReceiptsAndRefreshOnPull() throws Exception {
        loggedInUser("noor@example.org", false);
        int older = sentCase("Older mole");
        review(older, 4, "diagnosis_name", "Benign naevus");
        Thread.sleep(1100); // the server dates a case to the second
        // Sleeping past a full second gives the newer case a strictly later date, so the
        // newest-first order below is fixed.
        int newer = sentCase("Newer rash");

        MainActivity main = mainScreen();
        awaitTrue(() -> screenText(main).contains("Newer rash"));
        CaseRepo repo = new CaseRepo();
        // Expected dates come from the stored cases, so the texts match whatever format the app
        // displays.
        String olderDate = repo.getLocalCase(older).getFormattedDate();
        String newerDate = repo.getLocalCase(newer).getFormattedDate();
        String underReview = main.getString(R.string.case_status_under_review);
        String diagnosed = main.getString(R.string.case_status_diagnosed);
        // The All page lists the undiagnosed header, then each case as status, description and
        // date, then the diagnosed header; with one case in each group both counts are 1.
        assertEquals(Arrays.asList(String.format(main.getString(R.string.undiagnosed_count), 1), underReview, "Newer rash", newerDate,
                String.format(main.getString(R.string.diagnosed_count), 1), diagnosed, "Older mole", olderDate),
                page(main, ProblemsAllFragment.class));
        assertEquals(Arrays.asList(underReview, "Newer rash", newerDate), page(main, ProblemsUndiagnosedFragment.class));
        assertEquals(Arrays.asList(diagnosed, "Older mole", olderDate), page(main, ProblemsDiagnosedFragment.class));
        // an NHS user may not add a problem while one is under review
        assertEquals(View.GONE, main.findViewById(R.id.problems_fab).getVisibility());
        // The reviewed case gets a read receipt in the background, while the case still under
        // review gets none.
        awaitTrue(() -> repo.getLocalCase(older).isReadReceiptSent());
        assertFalse(repo.getLocalCase(newer).isReadReceiptSent());

        // Reviewing the newer case on the server changes nothing on screen until the list is
        // pulled.
        review(newer, 4, "diagnosis_name", "Contact dermatitis");
        SwipeRefreshLayout refresh = main.findViewById(R.id.problems_refresh);
        pull(refresh);
        // Refreshing is already true right after the pull, so the spinner shows while the reload
        // runs.
        assertTrue(refresh.isRefreshing());
        awaitTrue(() -> !refresh.isRefreshing());
        // Both cases are now diagnosed, giving one header with count 2 and no undiagnosed header,
        // while the Undiagnosed page falls back to its empty-list text.
        assertEquals(Arrays.asList(String.format(main.getString(R.string.diagnosed_count), 2),
                diagnosed, "Newer rash", newerDate, diagnosed, "Older mole", olderDate), page(main, ProblemsAllFragment.class));
        assertEquals(Arrays.asList(main.getString(R.string.empty_list)), page(main, ProblemsUndiagnosedFragment.class));
        // With no case under review, the add button shows again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.problems_fab).getVisibility());
        awaitTrue(() -> repo.getLocalCase(newer).isReadReceiptSent());

        row(main, "Older mole").performClick();
        // The row's click starts the detail screen with the case's id as an extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(older, detail.getIntExtra(CaseDetailActivity.ARG_CASE_ID, -1));
    }

    @Test
    public void aSelfPayingUserMayAlwaysAddUntilTheListCannotBeLoaded() throws Exception {
        loggedInUser("omar@example.org", true);
        topUp(CreditTypeEnum.PHOTO_ONLY);
        sentCase("Red spot");
        MainActivity main = mainScreen();
        View add = main.findViewById(R.id.problems_fab);
        // The button is waited for rather than checked at once, since its visibility may change
        // only after the list loads.
        awaitTrue(() -> add.getVisibility() == View.VISIBLE);

        add.performClick();
        ShadowActivity.IntentForResult adding = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddProblemActivity.class.getName(), adding.intent.getComponent().getClassName());
        // The add screen is started for a result with request code 2.
        assertEquals(2, adding.requestCode);

        // the server no longer knows the session
        server.reset();
        // After the reset the pull fails, and the server's "Unauthorized" message is shown as a
        // toast.
        SwipeRefreshLayout refresh = main.findViewById(R.id.problems_refresh);
        pull(refresh);
        awaitTrue(() -> !refresh.isRefreshing());
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        // On that failure the add button hides, while the list keeps the cases it loaded before.
        assertEquals(View.GONE, add.getVisibility());
        assertTrue(screenText(main).contains("Red spot"));
    }

    /**
     * Newest first, then the cases the server sent without a date, the higher id first, whatever
     * order they came in.
     */
    @Test
    public void undatedCasesFollowTheDatedOnes() {
        loggedInUser("pia@example.org", false);
        MainActivity main = mainScreen();
        ProblemsFragment problems = (ProblemsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Waiting for the first load to finish keeps its result from replacing the cases loaded
        // directly below.
        awaitTrue(() -> !((SwipeRefreshLayout) main.findViewById(R.id.problems_refresh)).isRefreshing());
        Gson gson = new Gson();
        // Gson reads these single-quoted strings because fromJson parses leniently; the cases are
        // passed as older, undated, newer, so the expected order cannot come from input order.
        problems.adapter.loadCases(Arrays.asList(
                gson.fromJson("{'id': 3, 'status': 2, 'description': 'Older', 'date_created': '2020-01-01T10:00:00Z'}", Case.class),
                gson.fromJson("{'id': 2, 'status': 2, 'description': 'Undated'}", Case.class),
                gson.fromJson("{'id': 1, 'status': 2, 'description': 'Newer', 'date_created': '2021-01-01T10:00:00Z'}", Case.class)));
        // Idling applies the adapter's posted updates before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = page(main, ProblemsUndiagnosedFragment.class);
        // The failure message is the full list of texts, showing what was displayed instead.
        assertTrue(texts.toString(), texts.indexOf("Newer") < texts.indexOf("Older") && texts.indexOf("Older") < texts.indexOf("Undated"));
    }

    /** The pages the fragment manager restores get the list too, e.g. after a rotation. */
    @Test
    public void theListFillsAgainOnARecreatedScreen() {
        loggedInUser("quin@example.org", false);
        sentCase("Freckle");
        MySkinApplication.getSession().saveUserGdpr(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitTrue(() -> screenText(controller.get()).contains("Freckle"));
        // recreate destroys and rebuilds the activity as a rotation would, so the pages the
        // fragment manager restores must be filled again.
        controller.recreate();
        awaitTrue(() -> screenText(controller.get()).contains("Freckle"));
    }

    private static List<String> page(MainActivity main, Class<? extends Fragment> page) {
        for (Fragment fragment : pages(main)) {
            if (page.isInstance(fragment)) {
                // Only the first fragment of the requested class is read.
                return StartApp.visibleTexts(fragment.getView());
            }
        }
        // A page missing from the child fragments fails the test with its class name.
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    private static List<Fragment> pages(MainActivity main) {
        // The pages are the child fragments of whatever fragment sits in the main frame, so the
        // problems tab must be the one shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getChildFragmentManager().getFragments();
    }

    /** The row of the All page that shows a case's description. */
    private static View row(MainActivity main, String description) {
        ViewGroup list = pages(main).stream()
                .filter(ProblemsAllFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.recycler);
        // Only rows the RecyclerView has laid out are its children, so a case scrolled off screen
        // would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text);
            // Rows whose layout has no such text view are skipped by the null check.
            if (text != null && description.equals(text.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.view);
            }
        }
        throw new AssertionError(description + " not listed");
    }
}
