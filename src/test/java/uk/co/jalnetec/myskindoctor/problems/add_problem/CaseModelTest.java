/*
 * Tests Case's status checks and AddProblemViewModel's sorting of photos, with every case read
 * back from an emptied local Realm store. Each case is built from JSON by Gson, then saved as a
 * local draft through CaseRepo or written directly by store. The view model loads it through
 * createProblem or, for a stored case chosen by id, setCase. Before each test the default time
 * zone is forced to UTC and it is restored afterwards, so formatted dates do not depend on the
 * machine running the tests.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

/** Case's status and photo rules, read through AddProblemViewModel over the local store. */
@RunWith(RobolectricTestRunner.class)
public class CaseModelTest {

    /**
     * Gson maps the JSON field names straight onto Case, and fields left out keep their defaults,
     * so a case carrying only a status can be checked on its own.
     */
    private static Case parse(String json) {
        return new Gson().fromJson(json, Case.class);
    }

    /** Photos 100 other, 101 overview, 102 close-up, 103 requested (sub types 3, 2, 1, 4). */
    private static final String PHOTOS = "\"photos\":[{\"id\":100,\"photo_sub_type\":3},"
            + "{\"id\":101,\"photo_sub_type\":2},{\"id\":102,\"photo_sub_type\":1},{\"id\":103,\"photo_sub_type\":4}]";

    /**
     * Keeps the ids in list order, so an assertion checks order as well as membership.
     */
    private static List<Integer> ids(List<Image> images) {
        List<Integer> ids = new ArrayList<>();
        for (Image image : images) {
            ids.add(image.getId());
        }
        return ids;
    }

    /**
     * Writes or replaces the case inside a transaction, because Realm rejects writes made outside
     * one.
     */
    private static void store(Case c) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(c);
        realm.commitTransaction();
    }

    /**
     * The machine's zone as it was before the test, so restoreZone can put it back for later tests
     * in the same JVM.
     */
    private TimeZone zone;

    @Before
    public void emptyStoreInUtc() {
        zone = TimeZone.getDefault();
        // With UTC as the default, the "Z" start times in statusRules format as the same hour they
        // were written with.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clears cases left by earlier tests, so setCase finds only what this test stored and
        // drafts start fresh.
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void draftPhotosAreSortedIntoCloseUpOverviewAndOthers() {
        // Status 3 draft: the sub type 1 photo (id 102, list index 2) becomes the close-up and sub
        // type 2 (id 101, index 1) the overview. The rest stay in order as others, and only sub
        // type 4 (id 103) counts as new.
        new CaseRepo().saveLocalDraft(parse("{\"id\":7,\"status\":3," + PHOTOS + "}"));
        AddProblemViewModel viewModel = new AddProblemViewModel();
        viewModel.createProblem();

        assertEquals(102, viewModel.getCloseUpImage().getId());
        assertEquals(2, viewModel.getCloseUpImageIndex());
        assertEquals(101, viewModel.getOverviewImage().getId());
        assertEquals(1, viewModel.getOverviewImageIndex());
        assertEquals(List.of(100, 103), ids(viewModel.getOtherImages()));
        assertEquals(List.of(103), ids(viewModel.getOnlyNewImages()));
        assertTrue(viewModel.requiredPhotosExist());
        assertEquals(Case.EditPhotoStatusEnum.CAN_DELETE_ALL, viewModel.getEditStatus());

        // The same id 7 replaces the first draft; with only a close-up, the required photos are
        // missing, there is no overview and its index is -1.
        new CaseRepo().saveLocalDraft(parse("{\"id\":7,\"photos\":[{\"id\":102,\"photo_sub_type\":1}]}"));
        viewModel.createProblem();
        assertFalse(viewModel.requiredPhotosExist());
        assertNull(viewModel.getOverviewImage());
        assertEquals(-1, viewModel.getOverviewImageIndex());
    }

    @Test
    public void onlyNewPhotosMayBeDeletedWhenMoreWereRequested() {
        store(parse("{\"id\":8,\"status\":8," + PHOTOS + "}"));
        store(parse("{\"id\":9,\"status\":4," + PHOTOS + "}"));
        AddProblemViewModel viewModel = new AddProblemViewModel();

        // Status 8 allows only the new photos to be deleted, while status 4 allows none.
        viewModel.setCase(8);
        assertEquals(Case.EditPhotoStatusEnum.CAN_DELETE_NEW, viewModel.getEditStatus());
        viewModel.setCase(9);
        assertEquals(Case.EditPhotoStatusEnum.CANNOT_DELETE, viewModel.getEditStatus());
        // An id with no stored case still gives CANNOT_DELETE and a close-up index of 0.
        viewModel.setCase(404);
        assertEquals(Case.EditPhotoStatusEnum.CANNOT_DELETE, viewModel.getEditStatus());
        assertEquals(0, viewModel.getCloseUpImageIndex());
    }

    @Test
    public void statusRules() {
        // With no events, only statuses 4, 7 and 9 count as diagnosed, only 6 as booked and only 5
        // as needing a consultation.
        for (int status = 1; status <= 9; status++) {
            Case c = parse("{\"status\":" + status + "}");
            assertEquals("diagnosed " + status, status == 4 || status == 7 || status == 9, c.isDiagnosed());
            assertEquals("booked " + status, status == 6, c.isBooked());
            assertEquals("needs consultation " + status, status == 5, c.needsConsultation());
        }
        // Event fixtures: one starting far in the future, one far in the past, and a future one
        // marked cancelled.
        String upcoming = "{\"id\":1,\"start\":\"2999-01-01T10:00:00Z\"}";
        String past = "{\"id\":2,\"start\":\"2000-01-01T10:00:00Z\"}";
        String cancelled = "{\"id\":3,\"cancelled\":true,\"start\":\"2999-01-01T10:00:00Z\"}";
        // A status 5 case with an upcoming event that is not cancelled counts as booked, and its
        // status date is that event's start as day, month name, year and time.
        Case booked = parse("{\"status\":5,\"events\":[" + past + "," + upcoming + "]}");
        assertTrue(booked.isBooked());
        assertFalse(booked.needsConsultation());
        assertEquals("01 January, 2999 @ 10:00", booked.getStatusDate());
        // With only past or cancelled events it stays unbooked, and the status date falls back to
        // outcome_date, shown without a time.
        Case notBooked = parse("{\"status\":5,\"outcome_date\":\"2024-03-05T09:00:00Z\",\"events\":["
                + past + "," + cancelled + "]}");
        assertFalse(notBooked.isBooked());
        assertTrue(notBooked.needsConsultation());
        assertEquals("05 March, 2024", notBooked.getStatusDate());
        assertEquals("Under review", parse("{\"status\":3}").getFormattedStatus());
    }
}
