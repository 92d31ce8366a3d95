/*
 * Fetches one help URL from the server for a given numeric type and reports it through a fresh
 * LiveData holding an ApiDataWrapper. Success publishes the HelpURL body. A failed status
 * publishes an ApiError carrying the raw 400 body or the HTTP reason phrase, and a network failure
 * wraps the thrown exception.
 */
package uk.co.jalnetec.myskindoctor.repos;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.ApiError;
import uk.co.jalnetec.myskindoctor.web.HelpURL;
import uk.co.jalnetec.myskindoctor.web.WebUtil;
import uk.co.jalnetec.myskindoctor.web.Webservice;

public class HelpURLRepo {
    /**
     * Retrofit service from WebUtil.getService(), set once in the constructor.
     */
    private Webservice webservice;

    public HelpURLRepo() {
        webservice = WebUtil.getService();
    }

    /**
     * urlType is passed unchanged to the service; which values are valid is decided by the server,
     * and an unknown one comes back through the error branches.
     */
    public MutableLiveData<ApiDataWrapper<HelpURL>> getHelpUrl(int urlType) {
        MutableLiveData<ApiDataWrapper<HelpURL>> result = new MutableLiveData<>();
        webservice.getHelpURL(urlType).enqueue(new Callback<HelpURL>() {
            @Override
            public void onResponse(Call<HelpURL> call, Response<HelpURL> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API getHelpURL", response.toString());
                if (response.isSuccessful()) {
                    // setValue is used directly because Retrofit on Android delivers these
                    // callbacks on the main thread.
                    result.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        // Here the raw 400 body becomes the error message without JSON parsing,
                        // unlike the other repos. An IOException while reading it is set as the
                        // error.
                        try {
                            ApiError er = new ApiError(null);
                            er.setErrorMessage(response.errorBody().string());
                            result.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        // Statuses other than 400 carry only the HTTP reason phrase, not the body.
                        apiError.setErrorMessage(response.message());
                        result.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<HelpURL> call, Throwable t) {
                // Network or conversion failure: the Throwable itself is wrapped as the error.
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });

        return result;
    }
}
