/*
 * Tests LoginRepo and CheckAccessCodeRepo against the backend with no user logged in at the start.
 * It covers registration, login, field errors, password reset, access codes and the app data call.
 * Server-side checks come back as a LoginError that holds message lists per field and for
 * non-field errors. A successful login stores the returned key as the WebUtil token and marks the
 * session as logged in.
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
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.CheckAccessCode;
import uk.co.jalnetec.myskindoctor.web.CheckAccessCodeBody;
import uk.co.jalnetec.myskindoctor.web.LoginBody;
import uk.co.jalnetec.myskindoctor.web.LoginError;
import uk.co.jalnetec.myskindoctor.web.LoginResponse;
import uk.co.jalnetec.myskindoctor.web.ResetPasswordBody;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

/** LoginRepo and CheckAccessCodeRepo against the backend stand-in. */
public class LoginRepoTest extends BackendTest {

    private final LoginRepo repo = new LoginRepo();

    @Test
    public void anUnverifiedUserIsToldSoAndAVerifiedOneGetsAStoredKey() {
        // Registration returns the HTTP status 201 as its data.
        assertEquals(Integer.valueOf(201), await(repo.registerUser(new LoginBody("ann@example.org", PASSWORD, true, null))).getData());

        // Logging in before the email is verified fails. The unverified-email message is among the
        // non-field errors, and the session stays logged out.
        ApiDataWrapper<LoginResponse> unverified = await(repo.logUser(new LoginBody("ann@example.org", PASSWORD, null, "fcm")));
        LoginError error = (LoginError) unverified.getError();
        assertTrue(error.getNonField().get(0).contains(MySkinApplication.appCtx.getString(R.string.email_not_ver)));
        assertFalse(MySkinApplication.getSession().isLoggedIn());

        call("POST", "backoffice/verify-email/", json("email", "ann@example.org"));
        // After the backoffice verify call, the same login succeeds.
        ApiDataWrapper<LoginResponse> loggedIn = await(repo.logUser(new LoginBody("ann@example.org", PASSWORD, null, "fcm")));
        assertTrue(loggedIn.isSuccess());
        // The key in the response is the token that WebUtil now returns.
        assertEquals(loggedIn.getData().key, WebUtil.getToken());
        assertTrue(MySkinApplication.getSession().isLoggedIn());
    }

    @Test
    public void badInputComesBackAsFieldErrors() {
        // Both fields fail at once: an invalid email, and a five-character password, under the
        // eight needed.
        LoginError register = (LoginError) await(repo.registerUser(new LoginBody("not-an-email", "short", true, null))).getError();
        assertEquals("Enter a valid email address.", register.getEmail().get(0));
        assertTrue(register.getPassword().get(0).contains("at least 8 characters"));

        await(repo.registerUser(new LoginBody("bob@example.org", PASSWORD, true, null)));
        // Registering the same email a second time gives an email error.
        LoginError taken = (LoginError) await(repo.registerUser(new LoginBody("bob@example.org", PASSWORD, true, null))).getError();
        assertNotNull(taken.getEmail());

        // A wrong password for a real account gives a non-field credentials error.
        LoginError login = (LoginError) await(repo.logUser(new LoginBody("bob@example.org", "wrong-password", null, null))).getError();
        assertEquals("Unable to log in with provided credentials.", login.getNonField().get(0));
        // A null email and an empty password give an error on each field.
        LoginError missing = (LoginError) await(repo.logUser(new LoginBody(null, "", null, null))).getError();
        assertNotNull(missing.getEmail());
        assertNotNull(missing.getPassword());

        // Reset answers 200 for a known email and an email error for an unknown one.
        assertEquals(Integer.valueOf(200), await(repo.resetPassword(new ResetPasswordBody("bob@example.org"))).getData());
        assertNotNull(((LoginError) await(repo.resetPassword(new ResetPasswordBody("nobody@example.org"))).getError()).getEmail());
    }

    @Test
    public void accessCodesComeFromTheSeedAndAppDataNeedsNoLogin() {
        CheckAccessCodeRepo codes = new CheckAccessCodeRepo();
        // Code 2468 is accepted. A wrong code is still a successful call whose result is false,
        // and an empty code gives a field error on code.
        assertTrue(await(codes.checkAccessCode(new CheckAccessCodeBody("2468"))).getData().getResult());
        ApiDataWrapper<CheckAccessCode> wrong = await(codes.checkAccessCode(new CheckAccessCodeBody("0000")));
        assertTrue(wrong.isSuccess());
        assertFalse(wrong.getData().getResult());
        assertNotNull(((LoginError) await(codes.checkAccessCode(new CheckAccessCodeBody(""))).getError()).getCode());

        // getAppData fills the LiveData it is given, and here it runs with no login.
        MutableLiveData<ApiDataWrapper<AppData>> appData = new MutableLiveData<>();
        repo.getAppData(appData);
        assertEquals("support@myskin.example", await(appData).getData().data.supportEmail);
        assertNull(await(appData).getError());
    }
}
