/*
 * Shows the diagnosis given for one locally stored case: the doctor's photo, name and
 * qualification, the case description with clickable links, and a list of notes. onCreate binds
 * the views, sets up the green toolbar with an up arrow and picks the case id from the saved state
 * or the launching intent. It then loads the case from CaseRepo and hands it to loadUI, which
 * either fills the views or closes the screen. onSaveInstanceState writes the id back so that a
 * recreated activity reloads the same case.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFeedbackWithToolbarActivity;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

/**
 * Activity for displaying the diagnosed information provided by an OPD for a patients case.
 */

public class OPDActivity extends BaseFeedbackWithToolbarActivity {

  /**
   * The same key is used for the intent extra and for the saved-state bundle entry.
   */
  public static final String ARG_CASE_ID = "my_skin_diag_case_id";

  @BindView(R.id.opd_diagnoses) TextView diagnoses;
  @BindView(R.id.notes_recycler) RecyclerView recyclerView;
  @BindView(R.id.opd_name) TextView name;
  @BindView(R.id.opd_photo) ImageView image;
  @BindView(R.id.opd_qualification) TextView qualification;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_opd);
    // Bind components and set the RecyclerView layout
    ButterKnife.bind(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Check whether we're recreating a previously destroyed instance
    if (savedInstanceState == null) {
      // With no extra in the intent the id becomes -1, which is still passed to the repo lookup.
      caseId = getIntent().getIntExtra(ARG_CASE_ID, -1);
    } else {
      // On recreation the saved id wins over the intent, because onSaveInstanceState stored the
      // current one.
      caseId = savedInstanceState.getInt(ARG_CASE_ID);
    }

    // Update UI to reflect case
    CaseRepo repo = new CaseRepo();
    Case localCase = repo.getLocalCase(caseId);
    loadUI(localCase);
  }

  private void loadUI(Case localCase) {
    if (localCase != null) {

      Doctor doctor = localCase.getDoctor();
      // Without a doctor, the photo, name and qualification keep whatever the layout shows; the
      // description and notes are still filled in.
      if (doctor != null) {
        Glide.with(this)
            .load(doctor.getPhotoUrl())
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.vector_account_circle)
            .into(image);
        name.setText(doctor.getDisplayName());
        qualification.setText(doctor.getQualification());
      }

      diagnoses.setText(localCase.getCaseDescription());
      // Runs after setText because Linkify works on the text already in the view; setting the text
      // again afterwards would drop the links.
      Linkify.addLinks(diagnoses, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

      NotesAdapter adapter = new NotesAdapter(localCase.getNotes());
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setHasFixedSize(true);
      recyclerView.setAdapter(adapter);
    } else {
      // If the id finds no case, the activity closes instead of showing an empty screen.
      finish();
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putInt(ARG_CASE_ID,caseId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public HelpScreenEnum getScreenEnum () {
    return HelpScreenEnum.DIAGNOSIS_OPD_ACTIVITY;
  }

  @Override
  protected int getToolbarColourResource() {
    return R.color.green;
  }

  @Override
  protected int getToolbarTitleResource() {
    return R.string.diagnosis;
  }
}
