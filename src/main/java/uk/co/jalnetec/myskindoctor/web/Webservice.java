/*
 * Declares the backend endpoints for accounts, payments, appointments and cases, from which
 * Retrofit builds an implementation (see WebUtil). Each relative path is resolved against the
 * client's base URL. Each {placeholder} is filled from the int annotated with @Path of that name,
 * and @Body objects are serialised to JSON by Gson. Every method returns a Call that does nothing
 * until it is executed or enqueued, and Call<Void> discards the response body.
 */
package uk.co.jalnetec.myskindoctor.web;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import uk.co.jalnetec.myskindoctor.consults.book.TimeSlot;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.AppointmentSession;
import uk.co.jalnetec.myskindoctor.db.models.BookAppointmentResponse;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.db.models.TopUp;
import uk.co.jalnetec.myskindoctor.db.models.TopUpResponse;
import uk.co.jalnetec.myskindoctor.db.models.User;

public interface Webservice {


    @POST("api/accounts/login/")
    Call<LoginResponse> login(@Body LoginBody body);

    @POST("api/accounts/logout/")
    Call<Void> logOut(@Header("Authorization") String authorization, @Body LogoutBody body);

    @POST("api/accounts/register/")
    Call<Void> register(@Body LoginBody body);

    @POST("api/accounts/resendverificationemail/")
    Call<Void> resendVerificationEmail(@Body EmailBody body);

    @POST("api/accounts/password/reset/")
    Call<Void> resetPassword(@Body ResetPasswordBody body);

    @POST("api/accounts/password/change/")
    Call<Void> changePassword(@Body PasswordChangeBody body);

    @POST("api/accounts/checkaccesscode/")
    Call<CheckAccessCode> checkAccessCode(@Body CheckAccessCodeBody body);

    @GET("api/accounts/patient/")
    Call<User> getUser();

    @PUT("api/accounts/patient/profile-image/")
    Call<User> submitProfileImage(@Body ProfileImageBody body);

    @PATCH("api/accounts/patient/")
    Call<User> patchUser(@Body User user);

    @GET("api/accounts/appdata/")
    Call<AppData> getAppData();

    @GET("api/accounts/payments/topup/")
    Call<TopUp> getTopUpOptions();

    @POST("api/accounts/payments/topup/")
    Call<TopUpResponse> topUp(@Body TopUpBody body);

    @GET("api/appointments/appointments/")
    Call<List<Appointment>> getAllAppointments();

    /**
     * The free time slots for a case.
     */
    @GET("api/appointments/case/{case_id}/")
    Call<List<TimeSlot>> getAvailableSlots(@Path("case_id") int caseId);

    @POST("api/appointments/case/{case_id}/")
    Call<BookAppointmentResponse> bookAppointment(@Path("case_id") int caseId, @Body BookAppointmentBody body);

    @DELETE("api/appointments/case/{case_id}/event/{event_id}/session/")
    Call<Appointment> cancelAppointment(@Path("case_id") int caseId, @Path("event_id") int eventId);

    @POST("api/cases/case/{case_id}/read-reciept/")
    Call<Void> sendReadReceipt(@Path("case_id") int caseId, @Body ReadReceipt readReceipt);

    @GET("api/cases/case/")
    Call<List<Case>> getAllCases();

    @GET("api/cases/case/{case_id}/")
    Call<Case> getCase(@Path("case_id") int caseId);

    @PATCH("api/cases/case/{case_id}/")
    Call<Case> updateCase(@Path("case_id") int caseId, @Body Case updatedCase);

    @DELETE("api/cases/case/{case_id}/")
    Call<Void> deleteDraft(@Path("case_id") int caseId);

    @POST("api/cases/case/")
    Call<Case> createCase();

    @POST("api/cases/case/{case_id}/image/")
    Call<Image> createImage(@Path("case_id") int caseId, @Body Image image);

    @DELETE("api/cases/case/{case_id}/image/{image_id}")
    Call<Void> deleteImage(@Path("case_id") int caseId, @Path("image_id") int imageId);

    @POST("api/cases/case/{case_id}/submit/")
    Call<Case> submitCase(@Path("case_id") int caseId);

    @PATCH("api/cases/case/{case_id}/feedback/")
    Call<Feedback> sendFeedback(@Path("case_id") int caseId, @Body Feedback feedback);

    @GET("api/appointments/case/{case_id}/event/{event_id}/session/")
    Call<AppointmentSession> getVideoSession(@Path("case_id") int caseId, @Path("event_id") int eventId);

    @GET("api/skindoctor/help-url/{screen_id}")
    Call<HelpURL> getHelpURL(@Path("screen_id") int screenId);
}
