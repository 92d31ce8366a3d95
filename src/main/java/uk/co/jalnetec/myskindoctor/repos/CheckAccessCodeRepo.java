/*
 * Sends an access code to the server and reports whether it was accepted through a LiveData
 * holding an ApiDataWrapper. The call uses WebUtil's header-less service rather than getService,
 * so it can run before the usual request headers exist. Each call gets its own LiveData, which
 * receives one value, the response data or an error.
 */
package uk.co.jalnetec.myskindoctor.repos;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.ApiError;
import uk.co.jalnetec.myskindoctor.web.CheckAccessCode;
import uk.co.jalnetec.myskindoctor.web.CheckAccessCodeBody;
import uk.co.jalnetec.myskindoctor.web.LoginError;
import uk.co.jalnetec.myskindoctor.web.WebUtil;
import uk.co.jalnetec.myskindoctor.web.Webservice;

public class CheckAccessCodeRepo {
    /**
     * The header-less Retrofit service, set once in the constructor and used for every check.
     */
    private Webservice webservice;

    public CheckAccessCodeRepo() {
        webservice = WebUtil.getHeaderLessService();
    }

    /**
     * A 400 response is parsed as a LoginError. Any other failure becomes an ApiError carrying the
     * HTTP message or the thrown exception. If reading the 400 body throws, that exception is set
     * as the error.
     */
    public MutableLiveData<ApiDataWrapper<CheckAccessCode>> checkAccessCode(CheckAccessCodeBody accessCodeBody) {
        MutableLiveData<ApiDataWrapper<CheckAccessCode>> data = new MutableLiveData<>();
        webservice.checkAccessCode(accessCodeBody).enqueue(new Callback<CheckAccessCode>() {
            @Override
            public void onResponse(Call<CheckAccessCode> call, Response<CheckAccessCode> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API getHelpURL", response.toString());
                if (response.isSuccessful()) {
                    // setValue is used directly because Retrofit on Android delivers these
                    // callbacks on the main thread.
                    data.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        try {
                            // The 400 body is parsed as JSON into a LoginError, the login error
                            // type rather than the CaseError that CaseRepo uses.
                            LoginError er = new Gson().fromJson(response.errorBody().string(), LoginError.class);
                            data.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            data.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        data.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckAccessCode> call, Throwable t) {
                // Network or conversion failure: the Throwable itself is wrapped as the error.
                data.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return data;
    }
}
