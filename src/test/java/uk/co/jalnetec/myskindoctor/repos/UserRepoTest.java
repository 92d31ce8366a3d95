/*
 * Tests UserRepo against the backend for a logged-in user. It covers reading and saving the
 * profile under server-side validation, changing the password, and topping up credit with a card
 * token. Saved changes are checked by fetching again. Failures come back as UserError or
 * PasswordChangeError, with errors set only on the inputs that failed.
 */
package uk.co.jalnetec.myskindoctor.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.db.models.TopUpOption;
import uk.co.jalnetec.myskindoctor.db.models.TopUpResponse;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;
import uk.co.jalnetec.myskindoctor.web.PasswordChangeError;
import uk.co.jalnetec.myskindoctor.web.UserError;

/** UserRepo against the backend stand-in: profile, password change and top-up. */
public class UserRepoTest extends BackendTest {

    private final UserRepo repo = new UserRepo();

    @Test
    public void theProfileIsReadSavedAndCheckedByTheServer() {
        loggedInUser("cat@example.org", false);
        // getUser also stores the user locally, so the local id matches.
        User user = await(repo.getUser()).getData();
        assertEquals("Sam", user.getFirstName());
        assertTrue(user.isCanOpenNewNhsCase());
        assertEquals(user.getId(), repo.getLocalUser().getId());

        user.setTown("Leeds");
        // 29 February 1980 is a real date because 1980 is a leap year, so the save succeeds.
        user.setDob("1980-02-29");
        assertTrue(await(repo.saveUser(user)).isSuccess());
        assertEquals("Leeds", await(repo.getUser()).getData().getTown());

        // A blank first name and a date of birth in the future fail together, while lastName, left
        // unchanged, has no error.
        user.setFirstName(" ");
        user.setDob("2999-01-01");
        UserError error = (UserError) await(repo.saveUser(user)).getError();
        assertNotNull(error.firstName);
        assertNotNull(error.dob);
        assertNull(error.lastName);

        // no change of payment type while a problem is under review
        sentCase("itchy rash");
        // After a case is sent the user can no longer open a new NHS case, and switching to
        // self-pay fails with a selfPay error.
        user = await(repo.getUser()).getData();
        assertFalse(user.isCanOpenNewNhsCase());
        user.setSelfPay(true);
        assertNotNull(((UserError) await(repo.saveUser(user)).getError()).selfPay);
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndTwoMatchingNewOnes() {
        loggedInUser("dan@example.org", false);
        // Each failing check fills only its own field: a wrong old password, two new passwords
        // that differ, and a new password that is too short.
        PasswordChangeError wrongOld = (PasswordChangeError) await(repo.changePassword("nope", "new-secret-1", "new-secret-1")).getError();
        assertNotNull(wrongOld.getOldPassword());
        PasswordChangeError mismatch = (PasswordChangeError) await(repo.changePassword(PASSWORD, "new-secret-1", "new-secret-2")).getError();
        assertNotNull(mismatch.getNewPassword2());
        assertNull(mismatch.getOldPassword());
        PasswordChangeError tooShort = (PasswordChangeError) await(repo.changePassword(PASSWORD, "short", "short")).getError();
        assertNotNull(tooShort.getNewPassword1());

        assertTrue(await(repo.changePassword(PASSWORD, "new-secret-1", "new-secret-1")).isSuccess());
        // After the change, the test clears key and makes a login call with the new password.
        key = null;
        call("POST", "api/accounts/login/", json("email", "dan@example.org", "password", "new-secret-1"));
    }

    @Test
    public void aPaidCardTokenAddsTheOptionsCredits() {
        loggedInUser("eve@example.org", true);
        TopUp topUp = await(repo.getTopUpOptions()).getData();
        // Three options are offered, and the second is PHOTO_VIDEO.
        assertEquals(3, topUp.getOptions().size());
        TopUpOption option = topUp.getOptions().get(1);
        assertEquals(CreditTypeEnum.PHOTO_VIDEO, option.getCreditType());

        MutableLiveData<ApiDataWrapper<TopUpResponse>> paid = new MutableLiveData<>();
        // Paying with tok_paid adds the option's credits. Both the response and the refetched user
        // hold exactly that amount, so the balance began at zero.
        repo.topUp("tok_paid", option, paid);
        assertEquals(option.getCredits(), await(paid).getData().credits, 0.001);
        assertEquals(option.getCredits(), await(repo.getUser()).getData().getCredits(), 0.001);
    }
}
