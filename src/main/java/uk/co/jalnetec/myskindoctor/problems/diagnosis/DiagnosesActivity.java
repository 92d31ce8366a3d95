/*
 * Shows the completed diagnosis for one locally stored case: the doctor's photo, name and
 * qualification, the diagnosis, patient information, treatment, comments and a list of resources.
 * On first creation the case id comes from the intent; after recreation it comes from saved state,
 * and it is saved again in onSaveInstanceState. loadUI reads the case through CaseRepo and
 * finishes the activity if none is found. The inner adapter lists resources by name and opens a
 * resource's URL with an ACTION_VIEW intent when it is tapped.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFeedbackWithToolbarActivity;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.DiagnosesResource;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

/**
 * Shows a diagnosis and other relevant information received from the doctor.
 */
public class DiagnosesActivity extends BaseFeedbackWithToolbarActivity {
    /**
     * Serves as both the intent extra key and the saved-state key for the case id.
     */
    public static final String ARG_CASE_ID = "my_skin_diag_case_id";

    @BindView(R.id.diagnosis_name)
    TextView name;
    @BindView(R.id.diagnosis_diagnosis)
    TextView diagnosis;
    @BindView(R.id.diagnosis_comments)
    TextView comments;
    @BindView(R.id.diagnosis_photo)
    ImageView image;
    @BindView(R.id.diagnosis_qualification)
    TextView qualification;
    @BindView(R.id.diagnosis_patient_info)
    TextView patientInfo;
    @BindView(R.id.diagnosis_treatment)
    TextView treatment;
    @BindView(R.id.diagnosis_sheets_title)
    TextView resourcesTitle;

    @BindView(R.id.diagnosis_recycler)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnoses);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            // The value is -1 when the extra is absent. getLocalCase then decides whether a case
            // exists, and a null result closes the screen.
            caseId = getIntent().getIntExtra(ARG_CASE_ID, -1);
        } else {
            caseId = savedInstanceState.getInt(ARG_CASE_ID);
        }

        CaseRepo repo = new CaseRepo();
        Case mCase = repo.getLocalCase(caseId);

        loadUI(mCase);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DIAGNOSIS_COMPLETED_ACTIVITY;
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.diagnosis;
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.green;
    }

    private void loadUI(Case c) {
        if (c != null) {
            Doctor doctor = c.getDoctor();
            if (doctor != null) {
                Glide.with(this)
                        .load(doctor.getPhotoUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.vector_account_circle)
                        .into(image);
                name.setText(doctor.getDisplayName());
                qualification.setText(doctor.getQualification());
            }
            diagnosis.setText(c.getDiagnosisName());
            patientInfo.setText(c.getDiagnosesPatientInformation());
            treatment.setText(c.getDiagnosisTreatment());
            comments.setText(c.getDiagnosisComments());
            List<DiagnosesResource> diagnosisResources = c.getDiagnosisResources();
            // A null or empty list hides the resources title and leaves the list without an
            // adapter, so nothing appears under it.
            if (diagnosisResources != null && !diagnosisResources.isEmpty()) {
                ResourceAdapter adapter = new ResourceAdapter(diagnosisResources);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            } else {
                resourcesTitle.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ARG_CASE_ID, caseId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the single text view of an item_diagnoses_resource row. As an inner class, it keeps a
     * reference to the activity.
     */
    class ResourceViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        ResourceViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_text);
        }
    }

    /**
     * This is a raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and
     * casts it back. The cast holds because onCreateViewHolder only ever creates
     * ResourceViewHolder.
     */
    class ResourceAdapter extends RecyclerView.Adapter {

        /**
         * Kept by reference as passed in. loadUI builds the adapter only for a non-null, non-empty
         * list, so getItemCount never sees null.
         */
        private List<DiagnosesResource> resources;

        public ResourceAdapter(List<DiagnosesResource> resources) {
            this.resources = resources;
        }

        @Override
        public int getItemCount() {
            return resources.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_diagnoses_resource, parent, false);
            return new ResourceViewHolder(view);
        }

        @Override
        @SuppressLint("StringFormatMatches")
        public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
            ResourceViewHolder holder = (ResourceViewHolder) h;
            final DiagnosesResource resource = resources.get(i);

            holder.text.setText(resource.getName());
            // The lambda captures this row's resource. When a recycled holder is rebound, its
            // listener is replaced by one for the new item.
            holder.text.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The intent goes to the enclosing activity's startActivity, which opens whichever
                // app handles the parsed URL.
                intent.setData(Uri.parse(resource.getUrl()));
                startActivity(intent);
            });
        }
    }
}
