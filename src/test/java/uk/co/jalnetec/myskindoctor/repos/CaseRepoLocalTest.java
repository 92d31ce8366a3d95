/*
 * Tests the local Realm rules of CaseRepo and UserRepo with no server. It covers the draft lookup,
 * the read-receipt flag, the single medical-history row, per-case feedback flags and adding credit
 * to the stored user. Cases are built from JSON with Gson and written straight into the default
 * Realm, and each test starts from an empty store.
 */
package uk.co.jalnetec.myskindoctor.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.CaseFeedbackSubmission;
import uk.co.jalnetec.myskindoctor.db.models.MedicalHistory;
import uk.co.jalnetec.myskindoctor.db.models.User;

/** The local store rules of CaseRepo and UserRepo. */
@RunWith(RobolectricTestRunner.class)
public class CaseRepoLocalTest {

    private final CaseRepo repo = new CaseRepo();

    /**
     * Builds an unmanaged Case with only the fields named in the JSON filled.
     */
    private static Case parse(String json) {
        return new Gson().fromJson(json, Case.class);
    }

    @Before
    public void emptyStore() {
        // Runs before each test, so rows left by one test cannot change another's counts.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void theDraftIsTheStatusOneCase() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(parse("{\"id\":4,\"status\":4}"));
        realm.commitTransaction();
        // A case with status 4 is not taken as the draft.
        assertNull(repo.getLocalCaseDraft());

        Case created = parse("{\"id\":5,\"status\":3,\"description\":\"rash\"}");
        // saveLocalDraft rewrites the status of the object passed in to 1, so a case parsed with
        // status 3 becomes the draft. The status 4 case stays too, which gives two stored cases,
        // and an unknown id gives null.
        repo.saveLocalDraft(created);
        assertEquals(1, created.getStatus());
        Case draft = repo.getLocalCaseDraft();
        assertEquals(5, draft.getId());
        assertEquals(2, repo.getLocalCases().size());
        assertNull(repo.getLocalCase(6));
    }

    @Test
    public void readReceiptFlagIsStoredOnTheCase() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(parse("{\"id\":9,\"status\":4}"));
        realm.commitTransaction();
        assertFalse(repo.getLocalCase(9).isReadReceiptSent());

        // Only the flag changes: the status read back is still 4.
        repo.setCaseReadReceiptSent(9);
        Case stored = repo.getLocalCase(9);
        assertTrue(stored.isReadReceiptSent());
        assertEquals(4, stored.getStatus());
    }

    @Test
    public void medicalHistoryIsOneRowKeptOnlyWhenAskedFor() {
        // The second save overwrites the single row instead of adding one, so the later
        // medications value is the one kept.
        repo.saveMedicalHistory("eczema", "cream", "none", true);
        repo.saveMedicalHistory("eczema", "tablets", "none", true);
        MedicalHistory history = repo.getMedicalHistory();
        assertEquals("tablets", history.getMedications());
        assertEquals("eczema", history.getHealthProblems());
        assertTrue(history.isSaveMedicalHistory());
        assertEquals(1, Realm.getDefaultInstance().where(MedicalHistory.class).findAll().size());

        // With the keep flag false, getMedicalHistory returns null and none of the other arguments
        // are kept.
        repo.saveMedicalHistory("ignored", "ignored", "ignored", false);
        assertNull(repo.getMedicalHistory());
    }

    @Test
    public void feedbackFlagIsOneRowPerCase() {
        assertFalse(repo.isCaseFeedbackSubmitted(3));
        // Marking case 3 twice still leaves one row, and case 4 stays unmarked.
        repo.setCaseFeedbackSubmitted(3);
        repo.setCaseFeedbackSubmitted(3);
        assertTrue(repo.isCaseFeedbackSubmitted(3));
        assertFalse(repo.isCaseFeedbackSubmitted(4));
        assertEquals(1, Realm.getDefaultInstance().where(CaseFeedbackSubmission.class).findAll().size());
    }

    @Test
    public void addLocalCreditAddsToTheStoredUser() {
        UserRepo userRepo = new UserRepo();
        User user = new User();
        user.setCredits(2.5f);
        userRepo.saveLocalUser(user);

        // The amount is added to the stored credit: 2.5 + 10 gives 12.5. The tolerance can be zero
        // because all three values are exact in a float.
        userRepo.addLocalCredit(10f);
        assertEquals(12.5f, userRepo.getLocalUser().getCredits(), 0f);
    }
}
