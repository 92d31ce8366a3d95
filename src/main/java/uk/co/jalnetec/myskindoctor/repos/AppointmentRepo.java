/*
 * Wraps the appointment web calls and the local Realm store of appointments. Each API method
 * returns a MutableLiveData at once and fills it later from the Retrofit callback with an
 * ApiDataWrapper holding either the body or an error, never both. Successful list, booking and
 * cancel replies are also written to Realm: the full list replaces every stored appointment, while
 * booking and cancel upsert a single row. Local reads open the default Realm, and the single-item
 * lookups return detached copies with their Case attached from the local store.
 */
package uk.co.jalnetec.myskindoctor.repos;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.consults.book.TimeSlot;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.BookAppointmentResponse;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.ApiError;
import uk.co.jalnetec.myskindoctor.web.AppointmentError;
import uk.co.jalnetec.myskindoctor.web.BookAppointmentBody;
import uk.co.jalnetec.myskindoctor.web.WebUtil;
import uk.co.jalnetec.myskindoctor.web.Webservice;

public class AppointmentRepo {
    /**
     * Retrofit service used by every API method, fetched once in the constructor.
     */
    private Webservice webservice;

    public AppointmentRepo(){
        webservice = WebUtil.getService();
    }

    /* API */
    /*
    * Fetches all appointments and replaces the locally stored ones with them.
    * */
    public MutableLiveData<ApiDataWrapper<List<Appointment>>> getAllAppointments() {
        // Returned empty; observers get a value only once the request completes.
        final MutableLiveData<ApiDataWrapper<List<Appointment>>> data = new MutableLiveData<>();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, which setValue requires.
        webservice.getAllAppointments().enqueue(new Callback<List<Appointment>>() {

            @Override
            public void onResponse(Call<List<Appointment>> call, Response<List<Appointment>> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API getAllAppointments", response.toString());
                if (response.isSuccessful()) {
                    ApiDataWrapper<List<Appointment>> apiDataWrapper = new ApiDataWrapper<>(response.body(), null);
                    // The value is posted before the local replace below, and setValue notifies
                    // active observers synchronously, so an observer reading the local store at
                    // that moment still sees the previous rows.
                    data.setValue(apiDataWrapper);
                    updateLocalAppointments(response.body());
                } else if (response.code() == 400) {
                    AppointmentError apiError;
                    try {
                        // A 400 is parsed as AppointmentError; if reading the body fails, the
                        // failure is posted as the error.
                        apiError = (new Gson()).fromJson(response.errorBody().string(), AppointmentError.class);
                        ApiDataWrapper<List<Appointment>> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                        data.setValue(apiDataWrapper);
                    } catch (IOException e) {
                        e.printStackTrace();
                        data.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    // Any other non-success code carries only the HTTP status message, with no
                    // cause.
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    ApiDataWrapper<List<Appointment>> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                    data.setValue(apiDataWrapper);
                }
            }

            @Override
            public void onFailure(Call<List<Appointment>> call, Throwable t) {
                // Network or conversion failure: the throwable becomes the error and the data
                // stays null.
                ApiError apiError = new ApiError(t);
                ApiDataWrapper<List<Appointment>> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                data.setValue(apiDataWrapper);
            }
        });

        return data;
    }

    /**
     * Empties the Appointment table in one transaction, then saves each server appointment in its
     * own transaction; an empty list leaves the table empty. Each appointment is first linked to
     * its Case from the local store, so a case not stored locally leaves that link null.
     */
    private void updateLocalAppointments(List<Appointment> appointments) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Appointment> query = realm.where(Appointment.class);
        realm.beginTransaction();
        // Deletion needs the open write transaction; the Realm is closed before the loop because
        // each save opens its own instance.
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

        for(Appointment appointment:appointments) {
            // getLocalCase gives a detached copy, and copyToRealmOrUpdate in saveAppointment
            // writes that linked case back along with the appointment.
            appointment.set_case(getLocalCase(appointment.getCaseId()));
            saveAppointment(appointment);
        }
    }

    /*
     * Makes a booking for the given time slot.
     *  caseId (required) - int
     *  timeSlot (required) - the slot to book
     * */
    public MutableLiveData<ApiDataWrapper<BookAppointmentResponse>> bookAppointment(int caseId, TimeSlot timeSlot) {
        final MutableLiveData<ApiDataWrapper<BookAppointmentResponse>> data = new MutableLiveData<>();
        webservice.bookAppointment(caseId, new BookAppointmentBody(timeSlot)).enqueue(new Callback<BookAppointmentResponse>() {

            @Override
            public void onResponse(Call<BookAppointmentResponse> call, Response<BookAppointmentResponse> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API book Appointment", response.toString());
                if (response.isSuccessful()) {
                    // The booked appointment inside the response is saved before observers are
                    // notified, so they can already find it with getLocalAppointment.
                    Appointment apt = response.body().getAppointment();
                    saveAppointment(apt);
                    ApiDataWrapper<BookAppointmentResponse> apiDataWrapper = new ApiDataWrapper<>(response.body(), null);
                    data.setValue(apiDataWrapper);
                } else if (response.code() == 400) {
                    // Same 400 handling as getAllAppointments.
                    AppointmentError apiError;
                    try {
                        apiError = (new Gson()).fromJson(response.errorBody().string(), AppointmentError.class);
                        ApiDataWrapper<BookAppointmentResponse> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                        data.setValue(apiDataWrapper);
                    } catch (IOException e) {
                        e.printStackTrace();
                        data.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    ApiDataWrapper<BookAppointmentResponse> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                    data.setValue(apiDataWrapper);
                }
            }

            @Override
            public void onFailure(Call<BookAppointmentResponse> call, Throwable t) {
                ApiError apiError = new ApiError(t);
                ApiDataWrapper<BookAppointmentResponse> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                data.setValue(apiDataWrapper);
            }
        });

        return data;
    }

    /*
     * Cancel booked appointment for specified caseId and appointmentId.
     *  caseId (required) - int
     *  appointmentId (required) - int
     * */
    public MutableLiveData<ApiDataWrapper<Appointment>> cancelAppointment(int caseId, int appointmentId) {
        final MutableLiveData<ApiDataWrapper<Appointment>> data = new MutableLiveData<>();
        webservice.cancelAppointment(caseId, appointmentId).enqueue(new Callback<Appointment>() {

            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API cancel Appointment", response.toString());
                if (response.isSuccessful()) {
                    // The returned appointment overwrites the stored row with the same primary
                    // key, so the local copy matches the server's state after cancelling.
                    Appointment apt = response.body();
                    saveAppointment(apt);
                    ApiDataWrapper<Appointment> apiDataWrapper = new ApiDataWrapper<>(response.body(), null);
                    data.setValue(apiDataWrapper);
                } else if (response.code() == 400) {
                    ApiError apiError = null;
                    try {
                        // Here a 400 parses as plain ApiError, and on read failure the wrapper is
                        // posted with the failure as the error.
                        apiError = (new Gson()).fromJson(response.errorBody().string(), ApiError.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                        apiError = new ApiError(e);
                    }
                    ApiDataWrapper<Appointment> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                    data.setValue(apiDataWrapper);
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    ApiDataWrapper<Appointment> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                    data.setValue(apiDataWrapper);
                }
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                ApiError apiError = new ApiError(t);
                ApiDataWrapper<Appointment> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                data.setValue(apiDataWrapper);
            }
        });

        return data;
    }

    /* DB */
    /*
     * Saves the appointment object into the db.
     *  appointment (required) - appointment object
     * */
    private void saveAppointment(Appointment appointment) {
        // Each save opens, commits and closes its own Realm instance, so callers need no open
        // transaction; copyToRealmOrUpdate inserts a new row or overwrites the one sharing its
        // primary key.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(appointment);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns every stored appointment as managed Realm objects rather than detached copies;
     * copying into an ArrayList gives a plain List, but its elements stay tied to the Realm
     * instance opened here and to the calling thread.
     */
    public List<Appointment> getLocalAppointments() {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Appointment> localAppointments = realm.where(Appointment.class).findAll();

        List<Appointment> array = new ArrayList<>();
        array.addAll(localAppointments);

        return array;
    }

    /**
     * Looks up a case by its id field and returns a detached copy, since a managed object cannot
     * be read after its Realm is closed. Returns null when no such case is stored, closing the
     * Realm on that path too.
     */
    private Case getLocalCase(int caseId) {
        Realm realm = Realm.getDefaultInstance();

        Case obj = realm.where(Case.class).equalTo("id", caseId).findFirst();
        if(obj == null) {
            realm.close();
            return null;
        }

        Case copy = realm.copyFromRealm(obj);
        realm.close();
        return copy;
    }

    /**
     * Returns a detached copy of the appointment with the given id, or null if none is stored. The
     * case is attached after the close through getLocalCase; for example id 7 with caseId 3 yields
     * the appointment linked to a copy of case 3, or to null if case 3 is not stored.
     */
    public Appointment getLocalAppointment(int id) {
        Realm realm = Realm.getDefaultInstance();
        Appointment appointment = realm.where(Appointment.class).equalTo("id", id).findFirst();
        if(appointment ==null) {
            realm.close();
            return null;
        }

        appointment = realm.copyFromRealm(appointment);
        realm.close();
        appointment.set_case(getLocalCase(appointment.getCaseId()));
        return appointment;
    }

    /*
        Fetches the available appointment slots for the given case
        * */
    public MutableLiveData<ApiDataWrapper<List<TimeSlot>>> getAvailableSlots(final int caseId) {
        final MutableLiveData<ApiDataWrapper<List<TimeSlot>>> data = new MutableLiveData<>();
        webservice.getAvailableSlots(caseId).enqueue(new Callback<List<TimeSlot>>() {

            @Override
            public void onResponse(Call<List<TimeSlot>> call, Response<List<TimeSlot>> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API create Appointment", response.toString());
                // Slots are passed straight to observers and never stored locally.
                if (response.isSuccessful()) {
                    ApiDataWrapper<List<TimeSlot>> apiDataWrapper = new ApiDataWrapper<>(response.body(), null);
                    data.setValue(apiDataWrapper);
                } else if (response.code() == 400) {
                    AppointmentError apiError = null;
                    try {
                        // Catches every exception, so a malformed error body is also posted as the
                        // error.
                        apiError = (new Gson()).fromJson(response.errorBody().string(), AppointmentError.class);
                        ApiDataWrapper<List<TimeSlot>> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                        data.setValue(apiDataWrapper);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                    }
                } else {
                    ApiError apiError = new ApiError(null);
                    apiError.setErrorMessage(response.message());
                    ApiDataWrapper<List<TimeSlot>> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                    data.setValue(apiDataWrapper);
                }
            }

            @Override
            public void onFailure(Call<List<TimeSlot>> call, Throwable t) {
                ApiError apiError = new ApiError(t);
                ApiDataWrapper<List<TimeSlot>> apiDataWrapper = new ApiDataWrapper<>(null, apiError);
                data.setValue(apiDataWrapper);
            }
        });

        return data;
    }
}
