/*
 * Runs the account calls that come before or around sign-in: login, registration, password reset,
 * resending the verification email and fetching app data. Each call is enqueued with Retrofit, and
 * its outcome becomes an ApiDataWrapper holding either the response data or an error. Most methods
 * publish that wrapper through a LiveData they create and return at once, before any answer
 * arrives. A 400 answer has its JSON error body parsed with Gson, other failing statuses carry
 * only the HTTP reason phrase, and transport failures carry the Throwable. A successful login also
 * records the returned key in the application session.
 */
package uk.co.jalnetec.myskindoctor.repos;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.ApiError;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.EmailBody;
import uk.co.jalnetec.myskindoctor.web.LoginBody;
import uk.co.jalnetec.myskindoctor.web.LoginError;
import uk.co.jalnetec.myskindoctor.web.LoginResponse;
import uk.co.jalnetec.myskindoctor.web.ResetPasswordBody;
import uk.co.jalnetec.myskindoctor.web.WebUtil;
import uk.co.jalnetec.myskindoctor.web.Webservice;

public class LoginRepo {

    /**
     * One service instance per repository, taken from WebUtil.getHeaderLessService(); UserRepo
     * builds its own from WebUtil.getService() instead.
     */
    private Webservice webservice = WebUtil.getHeaderLessService();

    /**
     * The returned LiveData starts with no value, and observers receive one wrapper once the call
     * finishes, because each callback branch sets it exactly once.
     */
    public LiveData<ApiDataWrapper<LoginResponse>> logUser(LoginBody loginBody) {
        final MutableLiveData<ApiDataWrapper<LoginResponse>> userLoginLiveData = new MutableLiveData<>();

        webservice.login(loginBody).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API log", response.toString());
                }

                if (response.isSuccessful()) {
                    // The session key is stored before the wrapper is published, and setValue
                    // notifies active observers synchronously, so an observer reacting to the
                    // success already finds the user logged in.
                    MySkinApplication.getSession().saveUserLoggedIn(response.body().key);
                    userLoginLiveData.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {
                    try {
                        // Only a 400 answer is parsed as a JSON body shaped like LoginError; any
                        // other failing status, such as 401 or 500, falls to the else branch and
                        // keeps just the HTTP reason phrase from response.message().
                        if (response.code() == 400) {
                            // string() reads the error body stream, which is where the IOException
                            // handled below can come from.
                            LoginError loginError = new Gson().fromJson(response.errorBody().string(), LoginError.class);
                            userLoginLiveData.setValue(new ApiDataWrapper<>(null, loginError));

                        } else {
                            // Built with a null argument and then given the reason phrase, so
                            // observers get a LoginError for both 400 and other failing statuses.
                            LoginError loginError = new LoginError(null);
                            loginError.setErrorMessage(response.message());
                            userLoginLiveData.setValue(new ApiDataWrapper<>(null, loginError));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be read still produces an error wrapper, so observers
                        // of this call are not left without a value.
                        userLoginLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Reached when no HTTP answer is obtained, for example on a network error, or when
                // the response cannot be converted; the Throwable becomes the error.
                userLoginLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
        return userLoginLiveData;
    }

    /**
     * Registration returns no body, so success is reported as the HTTP status code; for example, a
     * 201 answer publishes data 201 with a null error. Failures follow the same 400, other-status
     * and transport split as logUser.
     */
    public LiveData<ApiDataWrapper<Integer>> registerUser(LoginBody loginBody) {
        final MutableLiveData<ApiDataWrapper<Integer>> userRegisterLiveData = new MutableLiveData<>();

        webservice.register(loginBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API reg", response.toString());
                }

                if (response.isSuccessful()) {
                    userRegisterLiveData.setValue(new ApiDataWrapper<>(response.code(), null));

                } else if (response.code() == 400) {
                    try {
                        LoginError loginError = new Gson().fromJson(response.errorBody().string(),LoginError.class);
                        userRegisterLiveData.setValue(new ApiDataWrapper<>(null, loginError));
                    } catch (IOException e) {
                        e.printStackTrace();
                        userRegisterLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    // Unlike logUser, failures with a status other than 400 are plain ApiError
                    // objects here, not LoginError.
                    ApiError registerUserError = new ApiError(null);
                    registerUserError.setErrorMessage(response.message());
                    userRegisterLiveData.setValue(new ApiDataWrapper<>(null, registerUserError));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                userRegisterLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return userRegisterLiveData;
    }

    /**
     * Same shape as registerUser: the status code is the success data, and a 400 body is parsed as
     * LoginError.
     */
    public LiveData<ApiDataWrapper<Integer>> resetPassword(ResetPasswordBody resetPasswordBody) {
        final MutableLiveData<ApiDataWrapper<Integer>> resetPasswordLiveData = new MutableLiveData<>();

        webservice.resetPassword(resetPasswordBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API resPass", response.toString());
                }

                if (response.isSuccessful()) {
                    resetPasswordLiveData.setValue(new ApiDataWrapper<>(response.code(), null));

                } else if (response.code() == 400) {
                    try {
                        LoginError loginError = new Gson().fromJson(response.errorBody().string(),LoginError.class);
                        resetPasswordLiveData.setValue(new ApiDataWrapper<>(null, loginError));
                    } catch (IOException e) {
                        e.printStackTrace();
                        resetPasswordLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError resetPassError = new ApiError(null);
                    resetPassError.setErrorMessage(response.message());
                    resetPasswordLiveData.setValue(new ApiDataWrapper<>(null, resetPassError));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                resetPasswordLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return resetPasswordLiveData;
    }

    /**
     * Fire-and-forget: nothing is returned to the caller, the outcome only reaches the log, and a
     * transport failure is dropped without a trace.
     */
    public void resendVerifyEmail(EmailBody emailBody) {
        webservice.resendVerificationEmail(emailBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API verificationEmail()", response.toString());
                }

                if (response.isSuccessful()) {
                    Log.e("Success", "success");
                } else {
                    Log.e("Error", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    /**
     * Unlike the other methods, it writes into a LiveData supplied by the caller, so one holder
     * can be refreshed by repeated calls.
     */
    public void getAppData(final MutableLiveData<ApiDataWrapper<AppData>> appData) {

        webservice.getAppData().enqueue(new Callback<AppData>() {
            @Override
            public void onResponse(Call<AppData> call, Response<AppData> response) {

                // No status check is made: any HTTP answer is delivered as data with a null error.
                // For a failing status, Retrofit's body() is null, so observers then see both
                // fields null.
                AppData app = response.body();
                appData.setValue(new ApiDataWrapper<>(app, null));
            }

            @Override
            public void onFailure(Call<AppData> call, Throwable t) {
                appData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
    }
}
