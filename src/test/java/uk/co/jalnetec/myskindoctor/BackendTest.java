package uk.co.jalnetec.myskindoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import uk.co.jalnetec.myskindoctor.backend.BackendServer;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.problems.CaseDetailActivity;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/**
 * Base of the tests that talk to the backend stand-in. Before each test it starts the stand-in (once
 * per JVM), empties it, and clears the app's session and local store. Set-up steps (users, sent and
 * reviewed cases, bookings) go straight to the stand-in's routes; what a test checks goes through
 * the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static final String PASSWORD = "s3cret-pass";
    /** The bucket CaseRepo uploads photos to. */
    protected static final String BUCKET = "skindoctor-version2-private";
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==");

    protected BackendServer server;
    /** The logged-in user's key, set by {@link #loggedInUser}. */
    protected String key;
    private final OkHttpClient http = new OkHttpClient();
    private TimeZone zone;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        server.reset();
        MySkinApplication.getSession().clearSession();
    }

    /**
     * As in a new process on a device: androidx's FileProvider keeps each authority's folders in a
     * static map, which would outlive this test's app folders under Robolectric.
     */
    @Before
    public void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * ButterKnife takes no click until the main looper has run what its last click posted; a test
     * that ends right after a click leaves that undone when Robolectric empties the looper.
     */
    @Before
    public void clicksTaken() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The stand-in's days and slots are UTC ones: so is the device's day here, whatever the
     * machine's zone.
     */
    @Before
    public void inUtc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    @After
    public void unpaid() {
        stripePays(false);
    }

    /** Runs the main looper (where Retrofit answers) until the LiveData has a value; at most 10 s. */
    protected static <T> T await(LiveData<T> data) {
        awaitTrue(() -> data.getValue() != null);
        return data.getValue();
    }

    protected static void awaitTrue(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * What the layout's pull gesture ends in: its refresh listener, which it calls when its release
     * animation ends (Robolectric does not run that animation's end).
     */
    protected static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Creates the activity the given one started last, as the system would; checks its class. */
    protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The app started from the launcher by a logged-in user who has been through the wizard. */
    protected static MainActivity mainScreen() {
        MySkinApplication.getSession().saveUserGdpr(true);
        return opened(opened(StartApp.launch(), LoginActivity.class), MainActivity.class);
    }

    /** Taps the problem list's row of a case, once listed, and opens the case screen it starts. */
    protected static CaseDetailActivity openCase(MainActivity main, String description) {
        View[] row = new View[1];
        awaitTrue(() -> (row[0] = problemRow(main.getWindow().getDecorView(), description)) != null);
        row[0].performClick();
        return opened(main, CaseDetailActivity.class);
    }

    private static View problemRow(View view, String description) {
        if (view.getId() == R.id.view && view.findViewById(R.id.text) instanceof TextView
                && description.equals(((TextView) view.findViewById(R.id.text)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = problemRow(((ViewGroup) view).getChildAt(i), description);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The visible texts of an activity's screen, joined by spaces. */
    protected static String screenText(Activity activity) {
        return String.join(" ", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** The visible texts of the dialog on top, joined by spaces; "" when none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? ""
                : String.join(" ", StartApp.visibleTexts(dialog.getWindow().getDecorView()));
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog on top and runs what it posts. */
    protected static void pressDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the camera intent the activity started last as a camera app does: writes a real
     * 640x480 JPEG to the file its EXTRA_OUTPUT names and returns RESULT_OK. Real JPEG bytes need
     * the test to run with @GraphicsMode(NATIVE).
     */
    protected static void camera(Activity activity) {
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture == null ? null : capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(205, 140, 130));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the Stripe stand-in to taking payments (only test code may). */
    protected static void stripePays(boolean paid) {
        try {
            Field payments = Stripe.class.getDeclaredField("payments");
            payments.setAccessible(true);
            payments.setBoolean(null, paid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers, verifies and logs in a user, NHS or self-paying, and stores the key and the
     * self-pay choice in the session as the app does.
     */
    protected String loggedInUser(String email, boolean selfPay) {
        call("POST", "api/accounts/register/", json("email", email, "password", PASSWORD));
        call("POST", "backoffice/verify-email/", json("email", email));
        key = call("POST", "api/accounts/login/", json("email", email, "password", PASSWORD))
                .getAsJsonObject().get("key").getAsString();
        call("PATCH", "api/accounts/patient/", json("self_pay", selfPay, "first_name", "Sam", "last_name", "Jones"));
        MySkinApplication.getSession().saveUserLoggedIn(key);
        MySkinApplication.getSession().saveUserSelfPay(selfPay);
        return key;
    }

    /** Buys one top-up option with a card token as the Stripe stand-in makes them. */
    protected void topUp(CreditTypeEnum type) {
        for (JsonElement option : call("GET", "api/accounts/payments/topup/", null).getAsJsonObject().getAsJsonArray("options")) {
            JsonObject body = option.getAsJsonObject().deepCopy();
            if (body.get("credit_type").getAsString().equals(type.name().toLowerCase())) {
                body.addProperty("token", "tok_" + UUID.randomUUID().toString().replace("-", ""));
                call("POST", "api/accounts/payments/topup/", body);
            }
        }
    }

    /** A new draft on the server; its id. */
    protected int draft() {
        return call("POST", "api/cases/case/", null).getAsJsonObject().get("id").getAsInt();
    }

    /** A photo of the case: a small PNG in the S3 bucket folder, registered with the server. */
    protected JsonObject photo(int caseId, int subType) {
        String name = "photo_" + UUID.randomUUID() + ".png";
        writeToBucket(name);
        return call("POST", "api/cases/case/" + caseId + "/image/", json("case_id", caseId, "file_name", name,
                "photo_type", 1, "photo_sub_type", subType, "photo_location", "Left arm",
                "timestamp", DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date()))).getAsJsonObject();
    }

    protected static File writeToBucket(String name) {
        File file = new File(new File(System.getProperty("myskin.s3.dir"), BUCKET), name);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), PNG);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** A problem sent with a close-up and an overview photo; its id. */
    protected int sentCase(String description) {
        int id = draft();
        photo(id, Image.PHOTO_SUBTYPE_CLOSE_UP);
        photo(id, Image.PHOTO_SUBTYPE_OVERVIEW);
        call("PATCH", "api/cases/case/" + id + "/", json("description", description, "location", "Left arm"));
        call("POST", "api/cases/case/" + id + "/submit/", null);
        return id;
    }

    /**
     * The back office's review: the new status and the review's other fields as name/value pairs
     * (diagnosis_name, note, doctor_id, diagnosis_resources, case_details, outcome_date ...).
     */
    protected JsonObject review(int caseId, int status, Object... fields) {
        JsonObject body = json(fields);
        body.addProperty("status", status);
        return call("POST", "backoffice/case/" + caseId + "/review/", body).getAsJsonObject();
    }

    /** The patient's feedback the stand-in holds for a case (a PATCH without fields reads it back). */
    protected JsonObject caseFeedback(int caseId) {
        return call("PATCH", "api/cases/case/" + caseId + "/feedback/", json()).getAsJsonObject();
    }

    /** Books the first free slot of a case that needs a consultation; the appointment. */
    protected JsonObject bookFirstSlot(int caseId) {
        JsonObject slot = call("GET", "api/appointments/case/" + caseId + "/", null).getAsJsonArray().get(0).getAsJsonObject();
        return call("POST", "api/appointments/case/" + caseId + "/", slot).getAsJsonObject().getAsJsonObject("appointment");
    }

    /** The back office moves an appointment, e.g. into the call window. */
    protected void moveAppointment(int appointmentId, Date start) {
        call("POST", "backoffice/appointment/" + appointmentId + "/move/",
                json("start", DateUtils.dateToIsoWithoutMillisecondsInUTC(start)));
    }

    /** One request to the stand-in with the logged-in user's key; fails on an error status. */
    protected JsonElement call(String method, String path, JsonObject body) {
        RequestBody requestBody = body == null && method.equals("GET") ? null
                : RequestBody.create(MediaType.get("application/json"), body == null ? "" : body.toString());
        Request.Builder request = new Request.Builder().url(server.url() + path).method(method, requestBody);
        if (key != null) {
            request.header("Authorization", "Token " + key);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            }
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A JSON object from name/value pairs (strings, numbers, booleans or JSON). */
    protected static JsonObject json(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object value = namesAndValues[i + 1];
            if (value instanceof JsonElement) {
                object.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(name, (Boolean) value);
            } else {
                object.addProperty(name, (String) value);
            }
        }
        return object;
    }
}
