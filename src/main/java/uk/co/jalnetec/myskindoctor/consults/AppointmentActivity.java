/*
 * Shows one locally stored appointment with the doctor's photo, name, qualification and time, plus
 * buttons to join the video call or cancel. The appointment id comes from the launching intent, or
 * from the saved state after recreation. The appointment is reloaded from AppointmentRepo whenever
 * a button action needs it. Joining and cancelling go through VideoViewModel, whose LiveData
 * results are observed with this activity as owner and handled by onSessionObtained and onCancel.
 * A successful session opens VideoActivity, while a successful cancel clears the appointment's
 * notifications and closes the screen.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressWithToolbarActivity;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.AppointmentSession;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.notifications.NotificationUtils;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class AppointmentActivity extends BaseProgressWithToolbarActivity {

    /**
     * Intent extra key for the appointment to show, also reused as its saved-state key.
     */
    public static final String APPOINTMENT_ID = "appointment_id";
    /**
     * Used only as a saved-state key, because the case id is taken from the loaded appointment and
     * never from the intent.
     */
    private static final String CASE_ID = "appointment_case_id";

    @BindView(R.id.appointment_name)
    TextView gpName;
    @BindView(R.id.appointment_qualification)
    TextView qualification;
    @BindView(R.id.appointment_time)
    TextView time;
    @BindView(R.id.appointment_photo)
    ImageView photo;
    @BindView(R.id.appointment_btn)
    Button joinButton;
    @BindView(R.id.cancel_btn)
    Button cancelButton;

    VideoViewModel viewModel;

    private int appointmentId;
    /**
     * Case of the displayed appointment, set by loadUI and sent with the cancel request.
     */
    private int caseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);

        setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra yields -1. On recreation caseId is restored too, but loadUI then
        // overwrites it from the appointment.
        if (savedInstanceState == null) {
            appointmentId = getIntent().getIntExtra(APPOINTMENT_ID, -1);
        } else {
            appointmentId = savedInstanceState.getInt(APPOINTMENT_ID);
            caseId = savedInstanceState.getInt(CASE_ID);
        }

        // loadUI dereferences the result, so local storage must already hold an appointment for
        // this id.
        loadUI(new AppointmentRepo().getLocalAppointment(appointmentId));

        // ViewModelProviders.of(this) returns the same VideoViewModel instance across
        // configuration changes of this activity.
        viewModel = ViewModelProviders.of(this).get(VideoViewModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow just finishes, returning to whichever screen launched this one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.cancel_btn)
    public void cancelAppointment(View cancelButton) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.cancle_app_question);
        dialog.setMessage(R.string.cancel_rebook_message);

        // Only confirming sends the request. The negative button has a null listener, so it only
        // dismisses the dialog.
        dialog.setPositiveButton(R.string.yes_cancel, (dialog1, which) -> {
            // The progress indicator stays on until onCancel receives the result.
            showProgress(true);
            viewModel.cancelAppointment(caseId, appointmentId)
                    .observe(this, this::onCancel);
        });
        dialog.setNegativeButton(R.string.no, null);

        dialog.create().show();
    }

    private void onCancel(ApiDataWrapper<Appointment> data) {
        showProgress(false);
        // On success the notifications for this appointment id are cancelled. The non-cancelable
        // dialog then makes the user acknowledge before the activity finishes.
        if (data.isSuccess()) {
            NotificationUtils.cancelEventNotifications(appointmentId);

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.app_cancelled);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.okay, (dialog1, which) -> finish());
            dialog.create().show();
        } else {
            Toast.makeText(this, data.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to update the UI to reflect the details of the selected appointment
     *
     * @param appointment The Appointment loaded from the local repository
     */
    private void loadUI(Appointment appointment) {
        // Past appointments lose the join button. Otherwise the button keeps its layout
        // visibility, because this line only ever hides it.
        if (!appointment.isUpcoming())
            joinButton.setVisibility(View.GONE);

        // Visibility is set in both branches, so the cancel button's state always follows
        // canCancel.
        if (appointment.canCancel())
            cancelButton.setVisibility(View.VISIBLE);
        else
            cancelButton.setVisibility(View.GONE);

        // getCase() is used without a null check, so the appointment must carry its case.
        Case appointmentCase = appointment.getCase();
        caseId = appointment.getCaseId();

        Doctor doctor = appointmentCase.getDoctor();

        // With no doctor, the photo, name and qualification keep their layout defaults, but the
        // time is still filled in.
        if (doctor != null) {
            // skipMemoryCache bypasses Glide's in-memory cache for this photo. The placeholder
            // shows until the circle-cropped image arrives.
            Glide.with(this)
                    .load(doctor.getPhotoUrl())
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.vector_account_circle)
                    .into(photo);

            gpName.setText(doctor.getDisplayName());
            qualification.setText(doctor.getQualification());
        }

        time.setText(appointment.getFormattedTimeDate());
    }

    /**
     * Method to obtain video session data for the selected appointment.
     * <p>
     * A call will be made to the Rest API to retrieve the video session info
     */
    @OnClick(R.id.appointment_btn)
    public void getSession() {
        // The appointment is reloaded instead of kept, so isTimeForCall is checked against the
        // current local data.
        Appointment appointment = new AppointmentRepo().getLocalAppointment(appointmentId);

        // Outside the call window no request is made, and the dialog tells the user it is too
        // early.
        if (appointment.isTimeForCall()) {
            showProgress(true);
            viewModel.getSession(appointment.getCaseId(), appointment.getId())
                    .observe(this, this::onSessionObtained);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.not_yet_consult);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.create().show();
        }
    }

    private void onSessionObtained(ApiDataWrapper<AppointmentSession> data) {
        showProgress(false);
        if (data.isSuccess()) {
            // Reloaded to get the case id for the video intent. The caseId field is not used here.
            Appointment appointment = new AppointmentRepo().getLocalAppointment(appointmentId);
            startVideo(appointment.getCaseId(), data.getData());

        } else
            Toast.makeText(this, data.getErrorMessage(), Toast.LENGTH_LONG).show();

    }

    /**
     * If a session was obtained successfully, then the user will be taken to the VideoActivity screen
     */
    private void startVideo(int caseId, AppointmentSession session) {
        Intent videoIntent = new Intent(this, VideoActivity.class);
        videoIntent.putExtra("video_case_id", caseId);
        videoIntent.putExtra("video_case_session", session);
        startActivity(videoIntent);
    }

    @Override
    protected void clearErrors() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both ids are written so that onCreate can restore them when savedInstanceState is
        // non-null.
        outState.putInt(APPOINTMENT_ID, appointmentId);
        outState.putInt(CASE_ID, caseId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Toolbar text, toolbar colour and help screen that the base activity asks for.
     */
    @Override
    protected int getToolbarTitleResource() {
        return R.string.appointment;
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.green;
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.APPOINTMENT_ACTIVITY;
    }
}
