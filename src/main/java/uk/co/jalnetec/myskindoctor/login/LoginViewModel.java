/*
 * Builds request bodies from user input and hands them to LoginRepo for app data, registration,
 * login, password reset and resending the verification email. App data is written into the shared
 * appData LiveData, so each retry reaches the observer that is already attached. The other calls
 * return the repo's LiveData for the caller to observe.
 */
package uk.co.jalnetec.myskindoctor.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uk.co.jalnetec.myskindoctor.repos.LoginRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.EmailBody;
import uk.co.jalnetec.myskindoctor.web.LoginBody;
import uk.co.jalnetec.myskindoctor.web.LoginResponse;
import uk.co.jalnetec.myskindoctor.web.ResetPasswordBody;

public class LoginViewModel extends ViewModel {

	private LoginRepo loginRepo = new LoginRepo();

	public MutableLiveData<ApiDataWrapper<AppData>> appData = new MutableLiveData<>();

	public void downloadAppData() {
		loginRepo.getAppData(appData);
	}

	LiveData<ApiDataWrapper<Integer>> registerUser(String email, String password, Boolean agreedKcl) {
		// Registration sends the consent flag with no token, while login below sends the token
		// with no consent flag.
		LoginBody body = new LoginBody(email, password, agreedKcl, null);
		return loginRepo.registerUser(body);
	}

	public LiveData<ApiDataWrapper<LoginResponse>> login(String email, String password, String fcm) {
		LoginBody body = new LoginBody(email, password, null, fcm);
		return loginRepo.logUser(body);
	}

	public LiveData<ApiDataWrapper<Integer>> resetPassword(String email) {
		return loginRepo.resetPassword(new ResetPasswordBody(email));
	}

	/**
	 * Returns nothing, so the caller cannot see whether the resend worked.
	 */
	public void resendVerifyEmail(String email) {
		loginRepo.resendVerifyEmail(new EmailBody(email));
	}
}
