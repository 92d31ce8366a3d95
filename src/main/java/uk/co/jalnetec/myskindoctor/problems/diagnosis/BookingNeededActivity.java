/*
 * Shows the doctor, their notes and an optional support-line note for one locally stored case, and
 * offers a booking button when the case needs a consultation. On first creation the case id comes
 * from the launching intent; after recreation it comes from saved state, and onSaveInstanceState
 * writes it back under the same key. loadUI fills the views from the case read through CaseRepo,
 * or finishes the activity if there is no case. Booking passes the id to BookConsultActivity and
 * closes this screen.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarActivity;
import uk.co.jalnetec.myskindoctor.consults.book.BookConsultActivity;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

/**
 * Shows the doctor's notes for a case and lets the user book a consultation when one is needed.
 */
public class BookingNeededActivity extends BaseToolbarActivity {

    /**
     * Key for the case id in the intent extras, also reused as the saved-state key.
     */
    public static final String ARG_CASE_ID = "my_skin_book_need_case_id";

    @BindView(R.id.booking_needed_book_button)
    Button bookButton;
    @BindView(R.id.booking_needed_name)
    TextView name;
    @BindView(R.id.booking_needed_photo)
    ImageView image;
    @BindView(R.id.booking_needed_qualification)
    TextView qualification;
    @BindView(R.id.grant_video_note)
    TextView note;
    @BindView(R.id.booking_needed_recycler)
    RecyclerView recyclerView;
    private int caseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_needed);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            // A missing extra gives -1, which is passed to getLocalCase unchanged; if that returns
            // null, loadUI finishes the activity.
            caseId = getIntent().getIntExtra(ARG_CASE_ID, -1);
        } else {
            caseId = savedInstanceState.getInt(ARG_CASE_ID);
        }

        CaseRepo repo = new CaseRepo();
        Case mCase = repo.getLocalCase(caseId);

        loadUI(mCase);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DIAGNOSIS_BOOKING_NEEDED_ACTIVITY;
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.diagnosis;
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.orange;
    }

    private void loadUI(Case c) {
        if (c != null) {
            Doctor doctor = c.getDoctor();
            // Without a doctor, the photo, name and qualification views keep their layout
            // contents, while the notes and support note still load.
            if (doctor != null) {
                Glide.with(this)
                        .load(doctor.getPhotoUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.vector_account_circle)
                        .into(image);
                name.setText(doctor.getDisplayName());
                qualification.setText(doctor.getQualification());
            }
            NotesAdapter adapter = new NotesAdapter(c.getNotes());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            // The button is only ever made visible here; nothing in this class hides it again.
            if (c.needsConsultation()) {
                bookButton.setVisibility(View.VISIBLE);
            }

            String supportNumber = WebUtil.getSupportNumber();
            // The note appears only when the support number is non-empty. The number is formatted
            // into grant_video_text, and Linkify makes the number and any links in the text
            // tappable.
            if (supportNumber != null && !supportNumber.isEmpty()) {
                note.setText(String.format(getString(R.string.grant_video_text), supportNumber));
                note.setVisibility(View.VISIBLE);
                Linkify.addLinks(note, Linkify.ALL);
            }
        } else {
            finish();
        }
    }

    @OnClick(R.id.booking_needed_book_button)
    public void startBooking() {
        Intent intent = new Intent(this, BookConsultActivity.class);
        // The booking screen receives the id under its own extra key, not ARG_CASE_ID.
        intent.putExtra("my_skin_book_case_id", caseId);
        startActivity(intent);
        // Finishing here removes this screen, so Back from the booking flow does not return to it.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ARG_CASE_ID, caseId);
        super.onSaveInstanceState(outState);
    }
}
