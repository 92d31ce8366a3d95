/*
 * Drives UserRepo through a profile picture change from start to finish. It loads the logged-in
 * user and writes a few bytes to a file in the app's files directory. It uploads that file and
 * checks that the same bytes land in the bucket folder under the directory named by the
 * myskin.s3.dir system property. It then submits the bucket address and checks it on the returned
 * profile, the locally stored user and the server's patient record. Last, it checks that an
 * unreadable file and a blank address both fail without replacing the stored address.
 */
package uk.co.jalnetec.myskindoctor.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

/** Job 17: a profile picture is uploaded to the S3 stand-in and its address stored in the profile. */
public class ProfilePictureTest extends BackendTest {

    @Test
    public void thePictureGoesToTheBucketAndItsAddressIntoTheProfile() throws IOException {
        loggedInUser("fay@example.org", false);
        StartApp.launch();
        UserRepo repo = new UserRepo();
        // getUser stores the user locally, which the later getLocalUser checks read back.
        await(repo.getUser());
        File picture = new File(MySkinApplication.appCtx.getFilesDir(), "fay.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        // The LiveData starts with an empty wrapper, so getValue() is not null while the poll
        // reads the progress.
        MutableLiveData<ApiDataWrapper> upload = new MutableLiveData<>(new ApiDataWrapper());
        repo.uploadProfileImage(picture, upload);
        // The stored copy is compared only once progress has reached 101.
        awaitTrue(() -> upload.getValue().getProgress() == 101);
        File stored = new File(new File(System.getProperty("myskin.s3.dir"), "example-upload-bucket"), "fay.png");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath()));

        // Built from the test server's base URL plus the bucket and file name used for the upload
        // above.
        String url = server.url() + "s3/example-upload-bucket/fay.png";
        assertEquals(url, await(repo.submitProfileImage(url)).getData().getPictureUrl());
        assertEquals(url, repo.getLocalUser().getPictureUrl());
        assertEquals(url, call("GET", "api/accounts/patient/", null).getAsJsonObject().get("profile_image_url").getAsString());

        // a file that cannot be read fails the upload; the server refuses an empty address
        MutableLiveData<ApiDataWrapper> failed = new MutableLiveData<>(new ApiDataWrapper());
        repo.uploadProfileImage(new File(picture.getParentFile(), "gone.png"), failed);
        awaitTrue(() -> failed.getValue().getProgress() == -1);
        assertNotNull(failed.getValue().getErrorMessage());
        // A single space counts as an empty address. The local picture URL must still be the one
        // submitted earlier.
        ApiDataWrapper refused = await(repo.submitProfileImage(" "));
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getErrorMessage());
        assertEquals(url, repo.getLocalUser().getPictureUrl());
    }
}
