/*
 * Handles the signed-in user's data: fetching and updating the profile, top-up options and
 * payments, profile image upload, password change, logout and app data. Network calls are enqueued
 * through a Retrofit service, and each outcome is published as an ApiDataWrapper in a LiveData
 * that is either returned at once or supplied by the caller. Successful profile calls also write
 * the user into the default Realm. getLocalUser reads that stored copy back, so later local reads
 * such as addLocalCredit work from the last saved state. The profile image goes to S3 through
 * TransferUtility, with progress reported into a caller-owned LiveData.
 */
package uk.co.jalnetec.myskindoctor.repos;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.db.models.TopUpOption;
import uk.co.jalnetec.myskindoctor.db.models.TopUpResponse;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.ApiError;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.LoginError;
import uk.co.jalnetec.myskindoctor.web.LogoutBody;
import uk.co.jalnetec.myskindoctor.web.PasswordChangeBody;
import uk.co.jalnetec.myskindoctor.web.PasswordChangeError;
import uk.co.jalnetec.myskindoctor.web.ProfileImageBody;
import uk.co.jalnetec.myskindoctor.web.TopUpBody;
import uk.co.jalnetec.myskindoctor.web.TopUpError;
import uk.co.jalnetec.myskindoctor.web.UserError;
import uk.co.jalnetec.myskindoctor.web.WebUtil;
import uk.co.jalnetec.myskindoctor.web.Webservice;

public class UserRepo {

    /**
     * Taken from WebUtil.getService(), unlike LoginRepo's header-less service; logout uses the
     * header-less service for its one call instead.
     */
    private Webservice webservice = WebUtil.getService();

    /**
     * Each result is delivered once: a 400 body is parsed as UserError, other failing statuses
     * keep only the HTTP reason phrase, and a transport failure carries its Throwable.
     */
    public MutableLiveData<ApiDataWrapper<User>> getUser() {
        final MutableLiveData<ApiDataWrapper<User>> userLiveData = new MutableLiveData<>();

        webservice.getUser().enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API getUser", response.toString());
                }

                if (response.isSuccessful()) {
                    userLiveData.setValue(new ApiDataWrapper<>(response.body(), null));
                    // setValue notifies active observers synchronously, so they run before this
                    // local save; an observer that reads getLocalUser during that dispatch still
                    // sees the previously stored user.
                    saveLocalUser(response.body());
                } else if (response.code() == 400) {
                    try {
                        UserError userError = new Gson().fromJson(response.errorBody().string(), UserError.class);
                        userLiveData.setValue(new ApiDataWrapper<>(null, userError));
                    } catch (IOException e) {
                        e.printStackTrace();
                        userLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    userLiveData.setValue(new ApiDataWrapper<>(null, apiError));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                userLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return userLiveData;
    }

    /**
     * Sends the given user through patchUser and returns a LiveData that is filled once with the
     * answer or an error.
     */
    public MutableLiveData<ApiDataWrapper<User>> saveUser(final User user) {
        final MutableLiveData<ApiDataWrapper<User>> userLiveData = new MutableLiveData<>();

        webservice.patchUser(user).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API saveUser", response.toString());
                }

                if (response.isSuccessful()) {
                    userLiveData.setValue(new ApiDataWrapper<>(response.body(), null));
                    // The local copy is written from the object that was sent, not from the
                    // response body, so any field the server sets or changes is not reflected in
                    // Realm until a later getUser.
                    saveLocalUser(user);
                } else if (response.code() == 400) {
                    try {
                        UserError userError = new Gson().fromJson(response.errorBody().string(), UserError.class);
                        userLiveData.setValue(new ApiDataWrapper<>(null, userError));
                    } catch (IOException e) {
                        e.printStackTrace();
                        userLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    userLiveData.setValue(new ApiDataWrapper<>(null, apiError));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                userLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return userLiveData;
    }

    /**
     * Opens and closes its own Realm instance, so it needs no open Realm from the caller and
     * leaves none behind.
     */
    public void saveLocalUser(User user) {
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        // copyToRealmOrUpdate matches on User's primary key, so saving the same user again
        // replaces the stored row instead of adding a second one.
        db.copyToRealmOrUpdate(user);
        db.commitTransaction();
        db.close();
    }

    /**
     * Returns a detached copy of the first stored user, or null when none has been saved yet.
     */
    public User getLocalUser() {
        Realm db = Realm.getDefaultInstance();
        // findFirst takes whichever User comes first, which identifies the signed-in user only
        // while at most one User row is kept.
        User localUser = db.where(User.class).findFirst();
        if (localUser == null) {
            db.close();
            return null;
        }
        // copyFromRealm detaches the object so it stays readable after db.close(); a managed Realm
        // object would be invalid once its instance is closed.
        User user = db.copyFromRealm(localUser);
        db.close();
        return user;
    }

    /**
     * Uses the same 400, other-status and transport split as getUser, with a 400 body parsed as
     * LoginError.
     */
    public MutableLiveData<ApiDataWrapper<TopUp>> getTopUpOptions() {
        final MutableLiveData<ApiDataWrapper<TopUp>> userLiveData = new MutableLiveData<>();

        webservice.getTopUpOptions().enqueue(new Callback<TopUp>() {
            @Override
            public void onResponse(Call<TopUp> call, Response<TopUp> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API getTopUpOptions", response.toString());
                }

                if (response.isSuccessful()) {
                    userLiveData.setValue(new ApiDataWrapper<>(response.body(), null));
                } else if (response.code() == 400) {
                    try {
                        LoginError loginError = new Gson().fromJson(response.errorBody().string(), LoginError.class);
                        userLiveData.setValue(new ApiDataWrapper<>(null, loginError));
                    } catch (IOException e) {
                        e.printStackTrace();
                        userLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    userLiveData.setValue(new ApiDataWrapper<>(null, apiError));
                }
            }

            @Override
            public void onFailure(Call<TopUp> call, Throwable t) {
                userLiveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return userLiveData;
    }

    /**
     * Sends the payment nonce and the chosen option, and writes the result into the caller's
     * LiveData rather than a new one.
     */
    public void topUp(String nonce, TopUpOption option, final MutableLiveData<ApiDataWrapper<TopUpResponse>> data) {
        webservice.topUp(new TopUpBody(nonce, option)).enqueue(new Callback<TopUpResponse>() {
            @Override
            public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API topUp", response.toString());
                }

                if (response.isSuccessful()) {
                    data.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {
                    try {
                        TopUpError error = new Gson().fromJson(response.errorBody().string(), TopUpError.class);
                        data.setValue(new ApiDataWrapper<>(null, error));
                    } catch (IOException e) {
                        e.printStackTrace();
                        data.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                }
            }

            @Override
            public void onFailure(Call<TopUpResponse> call, Throwable t) {
                data.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
    }

    /**
     * Adds to the stored credit balance and saves it back; for example, a stored 10.0 plus 5.5
     * saves 15.5. A user must already be stored, because getLocalUser returns null otherwise and
     * the call on it would throw a NullPointerException.
     */
    public void addLocalCredit(float creditAdded){
        User user = getLocalUser();
        user.setCredits(user.getCredits() + creditAdded);
        saveLocalUser(user);
    }

    public void uploadToken(String token) {

    }

    /**
     * The caller must put a wrapper in uploadStatus before calling, because each listener callback
     * reads and changes uploadStatus.getValue(). That same wrapper carries a progress code: 0 to
     * 100 while uploading, 101 once the transfer is COMPLETED, and -1 on error, when the exception
     * message is also set as the error message.
     */
    public void uploadProfileImage(File file, final MutableLiveData<ApiDataWrapper> uploadStatus) {
        // The transfer utility is built on each call from the AWSMobileClient's configuration and
        // credentials provider.
        TransferUtility transferUtility = TransferUtility.builder()
                .context(MySkinApplication.appCtx)
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(new AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider()))
                .build();

        // The object key is the file's name alone, so uploading two files with the same name
        // targets the same key.
        TransferObserver transferObserver = transferUtility.upload(
                "example-upload-bucket",
                file.getName(),
                file
        );

        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState transferState) {
                if (TransferState.COMPLETED == transferState) {
                    ApiDataWrapper dataWrapper = uploadStatus.getValue();
                    // 101 sits outside the 0 to 100 percentages, so observers can tell a finished
                    // upload from one that has only reached 100 percent of its bytes.
                    dataWrapper.setProgress(101);
                    // postValue can be called from any thread; values posted in quick succession
                    // may be merged, so observers see only the latest.
                    uploadStatus.postValue(dataWrapper);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The division is done in float to keep the fraction; for example, 512 of 2048
                // bytes gives 0.25 * 100 = 25. With bytesTotal 0 and bytesCurrent 0 the result is
                // NaN, which casts to 0.
                int progressPercentage = (int) (bytesCurrent / (float) bytesTotal * 100);
                ApiDataWrapper dataWrapper = uploadStatus.getValue();
                dataWrapper.setProgress(progressPercentage);
                uploadStatus.postValue(dataWrapper);

                if (MySkinApplication.isDebug()) {
                    Log.d("CaseRepo", "ID:" + id + " bytesCurrent: " + bytesCurrent + " bytesTotal: " + bytesTotal + " " + progressPercentage + "%");
                }

            }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                ApiDataWrapper dataWrapper = uploadStatus.getValue();
                dataWrapper.setProgress(-1);
                dataWrapper.setErrorMessage(ex.getMessage());
                uploadStatus.postValue(dataWrapper);
            }
        });
    }

    /**
     * Sends the avatar URL to the server and, on success, stores the returned user before
     * publishing it.
     */
    public MutableLiveData<ApiDataWrapper<User>> submitProfileImage(String avatarUrl) {
        final MutableLiveData<ApiDataWrapper<User>> liveData = new MutableLiveData<>();
        webservice.submitProfileImage(new ProfileImageBody(avatarUrl)).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API submit profile", response.toString());
                }

                if (response.isSuccessful()) {
                    // Saved before setValue, so observers notified by that call already find the
                    // new profile in Realm; getUser does these two steps in the other order.
                    saveLocalUser(response.body());
                    liveData.setValue(new ApiDataWrapper<>(response.body(), null));
                } else if (response.code() == 400) {
                    try {
                        UserError userError = new Gson().fromJson(response.errorBody().string(), UserError.class);
                        liveData.setValue(new ApiDataWrapper<>(null, userError));
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    liveData.setValue(new ApiDataWrapper<>(null, apiError));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                liveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return liveData;
    }

    public void logout() {
        // Sent without waiting for the answer. The token is taken now and sent through the
        // header-less service, as the session is cleared before the request goes out.
        WebUtil.getHeaderLessService().logOut("Token " + WebUtil.getToken(), new LogoutBody("I don't have this")).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * A 400 body is parsed as PasswordChangeError; other failing statuses keep the reason phrase.
     */
    public MutableLiveData<ApiDataWrapper<Void>> changePassword(String oldPass, String newPass1, String newPass2) {
        final MutableLiveData<ApiDataWrapper<Void>> liveData = new MutableLiveData<>();
        webservice.changePassword(new PasswordChangeBody(oldPass, newPass1, newPass2)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (MySkinApplication.isDebug()) {
                    Log.w("API change pswd", response.toString());
                }

                if (response.isSuccessful()) {
                    // The body type is Void, so data is null even on success; observers must treat
                    // a null error as success.
                    liveData.setValue(new ApiDataWrapper<>(response.body(), null));
                } else if (response.code() == 400) {
                    try {
                        PasswordChangeError error = new Gson().fromJson(response.errorBody().string(), PasswordChangeError.class);
                        liveData.setValue(new ApiDataWrapper<>(null, error));
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    liveData.setValue(new ApiDataWrapper<>(null, apiError));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                liveData.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return liveData;
    }

    /**
     * Only stores the support number. A missing or empty number, a failing status (where body() is
     * null) or a transport failure leaves the stored value untouched.
     */
    public void getAppData() {
        webservice.getAppData().enqueue(new Callback<AppData>() {
            @Override
            public void onResponse(Call<AppData> call, Response<AppData> response) {
                AppData appData = response.body();
                if(appData != null && appData.data != null && appData.data.supportNumber != null && !appData.data.supportNumber.isEmpty()) {
                    WebUtil.storeSupportNumber(appData.data.supportNumber);
                }
            }

            @Override
            public void onFailure(Call<AppData> call, Throwable t) {

            }
        });
    }

}
