/*
 * The call screen of a video consultation, opened by AppointmentActivity with the case id
 * ("video_case_id") and the session it obtained ("video_case_session"). It shows the case's doctor
 * and the session's start time; the end-call button closes it.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.db.models.AppointmentSession;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;

public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // A missing extra gives -1, which is passed to getLocalCase as is.
        int caseId = getIntent().getIntExtra("video_case_id", -1);
        // The session arrives whole as a Serializable extra; when it is absent the time text is
        // left as laid out.
        AppointmentSession session = (AppointmentSession) getIntent().getSerializableExtra("video_case_session");

        Case localCase = new CaseRepo().getLocalCase(caseId);
        // Either a missing case or a case without a doctor leaves the photo, name and
        // qualification views untouched.
        Doctor doctor = localCase != null ? localCase.getDoctor() : null;
        if (doctor != null) {
            // While the photo loads, the account-circle placeholder shows; the loaded photo is
            // cropped to a circle.
            Glide.with(this)
                    .load(doctor.getPhotoUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.vector_account_circle)
                    .into((ImageView) findViewById(R.id.video_photo));
            ((TextView) findViewById(R.id.video_name)).setText(doctor.getDisplayName());
            ((TextView) findViewById(R.id.video_qualification)).setText(doctor.getQualification());
        }
        if (session != null) {
            ((TextView) findViewById(R.id.video_time)).setText(DateUtils.isoToTime(session.getStart()));
        }

        // Ending the call only finishes this activity; nothing in this method contacts the server.
        findViewById(R.id.video_end_call).setOnClickListener(v -> finish());
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DEFAULT;
    }
}
