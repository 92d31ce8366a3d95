/*
 * Covers the case lifecycle through CaseRepo against the backend. A draft is created and kept
 * locally, and photos are uploaded and registered. Sending is refused until both a close-up and an
 * overview photo exist, and a sent case gets status 2 and stops being the draft. The case-list
 * test seeds a local case the server never issued. It checks that fetching the list drops that
 * case while keeping the draft, the diagnosis and note, and the read-receipt flag that is set
 * after the fetch. A self-paying user needs credit to send, and sending uses up a PHOTO_ONLY
 * top-up.
 */
package uk.co.jalnetec.myskindoctor.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.CaseError;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/** CaseRepo against the backend stand-in: drafts, photos, submitting and the case list. */
public class CaseRepoTest extends BackendTest {

    private final CaseRepo repo = new CaseRepo();

    @Test
    public void aDraftIsKeptLocallyUntilItIsSentWithItsTwoPhotos() throws IOException {
        loggedInUser("fay@example.org", false);
        Case draft = await(repo.createCase()).getData();
        // createCase also stores the new case locally as the draft.
        assertEquals(draft.getId(), repo.getLocalCaseDraft().getId());

        uploadedPhoto(draft.getId(), Image.PHOTO_SUBTYPE_CLOSE_UP);
        // With only the close-up registered, the submit fails with a CaseError whose message names
        // the missing overview.
        CaseError missing = (CaseError) await(repo.submitCase(draft)).getError();
        assertTrue(missing.getErrorMessage().contains("overview"));

        uploadedPhoto(draft.getId(), Image.PHOTO_SUBTYPE_OVERVIEW);
        draft.setDescription("mole changed colour");
        // The description is saved with updateCase before submitting, and the sent case comes back
        // with it.
        assertTrue(await(repo.updateCase(draft)).isSuccess());
        Case sent = await(repo.submitCase(draft)).getData();
        assertEquals(2, sent.getStatus());
        assertEquals("mole changed colour", sent.getDescription());
        assertTrue(sent.hasRequiredPhotos());
        assertEquals(2, repo.getLocalCase(draft.getId()).getStatus());
        assertNull(repo.getLocalCaseDraft());
    }

    @Test
    public void theCaseListReplacesSentCasesButKeepsTheDraftAndReadReceipts() {
        loggedInUser("gil@example.org", false);
        int diagnosed = sentCase("eczema");
        review(diagnosed, 4, "diagnosis_name", "Atopic eczema", "note", "Use the cream twice a day.");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A status 3 case with an id the server never issued, written only to the local store.
        realm.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":99999,\"status\":3}", Case.class));
        realm.commitTransaction();
        Case draft = await(repo.createCase()).getData();

        // The fetched list holds one case. The seeded local case is gone afterwards, while the
        // locally created draft is still found.
        assertEquals(1, await(repo.getAllCases()).getData().size());
        assertNull(repo.getLocalCase(99999));
        assertEquals(draft.getId(), repo.getLocalCaseDraft().getId());
        assertEquals("Atopic eczema", repo.getLocalCase(diagnosed).getDiagnosisName());
        assertEquals("Use the cream twice a day.", repo.getLocalCase(diagnosed).getNote());
        // The read receipt is set after getAllCases has returned, so the test polls for it.
        awaitTrue(() -> repo.getLocalCase(diagnosed).isReadReceiptSent());

        // A second fetch must not clear the receipt flag or drop the draft.
        await(repo.getAllCases());
        assertTrue(repo.getLocalCase(diagnosed).isReadReceiptSent());
        assertNotNull(repo.getLocalCaseDraft());
    }

    @Test
    public void aSelfPayingUserPaysForSendingFromCredit() {
        loggedInUser("hana@example.org", true);
        Case draft = await(repo.createCase()).getData();
        photo(draft.getId(), Image.PHOTO_SUBTYPE_CLOSE_UP);
        photo(draft.getId(), Image.PHOTO_SUBTYPE_OVERVIEW);
        // Sending without credit fails with a "Not enough credit" message.
        assertTrue(await(repo.submitCase(draft)).getErrorMessage().contains("Not enough credit"));

        topUp(CreditTypeEnum.PHOTO_ONLY);
        // After one PHOTO_ONLY top-up the send succeeds and the server balance drops to 0.
        assertEquals(2, await(repo.submitCase(draft)).getData().getStatus());
        assertEquals(0, call("GET", "api/accounts/patient/", null).getAsJsonObject().get("credits").getAsFloat(), 0.001);
    }

    /** A photo taken on the device, uploaded and registered the way the app does it. */
    private void uploadedPhoto(int caseId, int subType) throws IOException {
        // Each file goes in the app's files directory, with contents that differ by subtype.
        File file = File.createTempFile("photo", ".jpg", MySkinApplication.appCtx.getFilesDir());
        Files.write(file.toPath(), ("photo " + subType).getBytes());
        Image image = new Image();
        image.setCaseId(caseId);
        image.setUri(file.getPath());
        image.setFileName(file.getName());
        // The photo type is fixed at 1. The subtype is what makes the image count as the close-up
        // or the overview.
        image.setPhotoType(1);
        image.setPhotoSubType(subType);
        MutableLiveData<ApiDataWrapper> upload = new MutableLiveData<>(new ApiDataWrapper());
        repo.uploadImage(image, upload);
        // postImage runs only after progress has reached 101. A positive id on the returned image
        // shows the server stored it.
        awaitTrue(() -> upload.getValue().getProgress() == 101);
        MutableLiveData<ApiDataWrapper> posted = new MutableLiveData<>();
        repo.postImage(image, posted);
        Image stored = (Image) await(posted).getData();
        assertTrue(stored.getId() > 0);
    }
}
