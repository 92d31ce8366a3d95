/*
 * Builds Retrofit clients for the backend API and keeps the auth token and the support and terms
 * settings in the private "my_skin_pref" preferences. getService builds a new OkHttp client on
 * each call, with 60-second connect and read timeouts and an interceptor that adds an
 * Authorization header from the stored token. getHeaderLessService uses Retrofit's default client
 * with no such header. Both read the base URL from the system property myskin.api.url, falling
 * back to the constant.
 */
package uk.co.jalnetec.myskindoctor.web;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.jalnetec.myskindoctor.MySkinApplication;

public class WebUtil {

    /**
     * Retrofit resolves the relative endpoint paths against this URL, which must end in a slash.
     */
    private static final String BASE_URL = "https://backend.example/";

    public static Webservice getService() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the Authorization header is attached.
        if (MySkinApplication.isDebug()) {
            httpClient.addInterceptor(logging);
        }
        httpClient.addInterceptor(chain -> {
            Request request = chain.request();
            // The token is read from preferences on every request, so a key saved with storeKey
            // applies to the next call without building a new service. With no key stored, the
            // header becomes "Token null".
            Request.Builder builder = request.newBuilder().header("Authorization", "Token " + getToken());

            // The original method and body are carried over unchanged; only the header differs.
            Request mangledRequest = builder.method(request.method(), request.body()).build();
            return chain.proceed(mangledRequest);
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("myskin.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(Webservice.class);
    }

    public static Webservice getHeaderLessService() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("myskin.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Webservice.class);
    }

    @SuppressLint("ApplySharedPref")
    public static void storeKey(String key) {
        // commit() writes synchronously, which is why the lint warning is suppressed. The key can
        // be read back as soon as this returns.
        MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).edit().putString("key", key).commit();
    }

    public static String getToken() {
        // Returns null until storeKey has saved a value.
        return MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).getString("key", null);
    }

    @SuppressLint("ApplySharedPref")
    public static void storeSupportNumber(String number) {
        MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).edit().putString("supportPhone", number).commit();
    }

    public static String getSupportNumber() {
        // Returns the placeholder default until storeSupportNumber saves a value.
        return MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).getString("supportPhone", "<telephone number>");
    }

    @SuppressLint("ApplySharedPref")
    public static void storeSupportEmail(String email) {
        MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).edit().putString("supportEmail", email).commit();
    }

    public static String getSupportEmail() {
        // Returns the placeholder default until storeSupportEmail saves a value.
        return MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).getString("supportEmail", "<support email>");
    }

    @SuppressLint("ApplySharedPref")
    public static void storeTermsUrl(String url) {
        MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).edit().putString("termsUrl", url).commit();
    }

    public static String getTermsUrl() {
        // Returns the default until storeTermsUrl saves a value.
        return MySkinApplication.appCtx.getSharedPreferences("my_skin_pref", Context.MODE_PRIVATE).getString("termsUrl", "");
    }
}
