/*
 * Shows one skin problem case: a status banner, the close-up and overview photos, any additional
 * photos, and the description. The case id comes from the launch intent or, after recreation, from
 * saved state, and the case is read once through CaseRepo in onCreate. loadUI picks the banner
 * colours and text from the case's numeric status. onCreate then wires the status button to the
 * next screen for that same status. Each next screen gets the case id, and this activity then
 * finishes so it leaves the back stack.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.problems.add_problem.MorePhotosActivity;
import uk.co.jalnetec.myskindoctor.problems.add_problem.PhotoAdapter;
import uk.co.jalnetec.myskindoctor.problems.diagnosis.BookingNeededActivity;
import uk.co.jalnetec.myskindoctor.problems.diagnosis.DiagnosesActivity;
import uk.co.jalnetec.myskindoctor.problems.diagnosis.OPDActivity;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

public class CaseDetailActivity extends BaseActivity implements PhotoAdapter.ImageClickListener {

    /**
     * One key serves both as the launch intent extra and as the saved instance state entry.
     */
    public static final String ARG_CASE_ID = "my_skin_detail_case_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitleView)
    TextView toolbarTitle;
    @BindView(R.id.photo_detail_status)
    View status;
    @BindView(R.id.photo_detail_status_text)
    TextView statusText;
    @BindView(R.id.photo_detail_status_btn)
    Button statusBtn;
    @BindView(R.id.photoCloseUpImage)
    ImageView photoCloseUpImage;
    @BindView(R.id.photoCloseUpButton)
    ImageButton photoCloseUpButton;
    @BindView(R.id.photoOverviewImage)
    ImageView photoOverviewImage;
    @BindView(R.id.photoOverviewButton)
    ImageButton photoOverviewButton;
    @BindView(R.id.otherPhotosContainer)
    View otherPhotosContainer;
    @BindView(R.id.otherPhotosLabel)
    TextView otherPhotosLabel;
    @BindView(R.id.add_problem_photo_recycler)
    RecyclerView recycler;
    @BindView(R.id.addPhotoButton)
    TextView addPhotoButton;
    @BindView(R.id.otherPhotosBottomBorder)
    View otherPhotosBorder;
    @BindView(R.id.problem_detail_description)
    TextView description;

    PhotoAdapter adapter;

    private int caseId;
    /**
     * Each list maps only the enabled state to a single colour. They are used as the status
     * button's background tint.
     */
    int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}};
    int[] orangeColors = new int[]{Color.parseColor("#f88e47")};
    int[] greenColors = new int[]{Color.parseColor("#78db8c")};
    int[] purpleColors = new int[]{Color.parseColor("#9c67d3")};
    ColorStateList orange = new ColorStateList(states, orangeColors);
    ColorStateList green = new ColorStateList(states, greenColors);
    ColorStateList purple = new ColorStateList(states, purpleColors);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.skin_problem);
        if (savedInstanceState == null) {
            // If no extra was passed, the id falls back to -1.
            caseId = getIntent().getIntExtra(ARG_CASE_ID, -1);
        } else {
            // After recreation the saved id is used instead of the intent; onSaveInstanceState
            // stores it under the same key.
            caseId = savedInstanceState.getInt(ARG_CASE_ID);
        }
        Case localCase = new CaseRepo().getLocalCase(caseId);
        // Additional photos are shown read-only here, which is why onImageDeleteClick below does
        // nothing.
        adapter = new PhotoAdapter(this, this, Case.EditPhotoStatusEnum.CANNOT_DELETE);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        loadUI(localCase);
        // loadUI already finishes the activity when the case is missing
        if (localCase == null) {
            return;
        }
        // Status 4 leads to diagnoses, 5 and 6 to booking, 8 to more photos, and 7 and 9 to the
        // OPD screen. Any other status, such as 1 to 3, leaves the button with no click handler;
        // for 1 to 3, and 6 once booked, loadUI has already hidden it.
        switch (localCase.getStatus()) {
            case 4://See doc
                statusBtn.setOnClickListener((v) -> openDiagnoses());
                break;
            case 5://Book doctor
            case 6:
                statusBtn.setOnClickListener((v) -> openNeedsConsult());
                break;
            case 8://Add photo
                statusBtn.setOnClickListener((v) -> openMorePhotos());
                break;
            case 9:
            case 7:
                statusBtn.setOnClickListener((v) -> openOPD());
                break;
        }


    }

    /**
     * Takes a colour string that Color.parseColor accepts, such as "#RRGGBB"; an unparsable string
     * throws IllegalArgumentException. The system-bar-backgrounds flag is needed for
     * setStatusBarColor to take effect, and the toolbar gets the same colour.
     */
    public void updateStatusBarColor(String color) {// Color must be in hexadecimal fromat
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
        toolbar.setBackground(new ColorDrawable(Color.parseColor(color)));
    }

    /**
     * Fills the screen from the case, or finishes the activity when the case is null. Statuses 4,
     * 7 and 9 get a green banner with a check icon. Statuses 5 and 6 depend on whether a booking
     * exists. Status 8 asks for more photos and shows the case note. Statuses 1 to 3 show a
     * reviewed message and hide the button. Any other status leaves the banner as laid out.
     */
    @SuppressLint("ResourceType")
    private void loadUI(Case aCase) {
        if (aCase != null) {
            switch (aCase.getStatus()) {
                case 4://See doc
                case 7:
                case 9:
                    status.setBackgroundColor(getResources().getColor(R.color.green));
                    statusBtn.setBackgroundTintList(green);
                    updateStatusBarColor(getString(R.color.green));
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_check, 0, 0, 0);
                    statusText.setText(R.string.resolved_text_old);
                    break;
                case 5://Book doctor
                case 6:
                    // When booked, the button is hidden, the bars turn purple and the text shows
                    // the status date and doctor's name. Otherwise the banner turns orange and
                    // shows the reviewed date.
                    if (aCase.isBooked()) {
                        statusBtn.setVisibility(View.GONE);
                        updateStatusBarColor(getString(R.color.purple));
                        statusText.setText(String.format(getString(R.string.follow_up_has_been_booked), aCase.getStatusDate(), aCase.getDoctorsName()));
                        break;
                    } else {
                        statusText.setText(String.format(getString(R.string.follow_up_text), aCase.getReviewedDate()));
                        statusBtn.setBackgroundTintList(orange);
                        status.setBackgroundColor(getResources().getColor(R.color.orange));
                        updateStatusBarColor(getString(R.color.orange));
                    }
                    break;
                case 8://Add photo
                    statusText.setText(String.format(getString(R.string.more_photo_req), aCase.getNote()));
                    statusBtn.setBackgroundTintList(orange);
                    statusBtn.setText(R.string.add);
                    status.setBackgroundColor(getResources().getColor(R.color.orange));
                    updateStatusBarColor(getString(R.color.orange));
                    break;
                case 1:
                case 2:
                case 3:
                    statusText.setText(R.string.problem_status_reviewed);
                    updateStatusBarColor(getString(R.color.purple));
                    statusBtn.setVisibility(View.GONE);
                    break;

            }
            // Each photo is loaded only when present. A missing image leaves its view as inflated,
            // and its button gets no click handler.
            if (aCase.getCloseUpImage() != null) {
                Glide.with(this)
                        .load(aCase.getCloseUpImage().getUrl())
                        .centerCrop()
                        .into(photoCloseUpImage);
                photoCloseUpButton.setOnClickListener(v -> openImageViewer(aCase.getCloseUpImage()));
            }
            if (aCase.getOverviewImage() != null) {
                Glide.with(this)
                        .load(aCase.getOverviewImage().getUrl())
                        .centerCrop()
                        .into(photoOverviewImage);
                photoOverviewButton.setOnClickListener(v -> openImageViewer(aCase.getOverviewImage()));
            }
            // Additional photos go to the read-only adapter. The add button and bottom border are
            // hidden so photos cannot be added from this screen.
            if (aCase.hasOtherImages()) {
                otherPhotosLabel.setText(R.string.additional_photos);
                adapter.setNonEditableList(aCase.getOtherImages());
                addPhotoButton.setVisibility(View.GONE);
                otherPhotosBorder.setVisibility(View.GONE);
                otherPhotosContainer.setVisibility(View.VISIBLE);
            } else
                otherPhotosContainer.setVisibility(View.GONE);

            description.setText(aCase.getDescription());
        } else finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this activity instead of navigating to a parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every open method passes caseId under its own extra key, then finishes, so Back from the
     * next screen does not return here. openDiagnoses and openOPD use the same key string.
     */
    private void openDiagnoses() {
        Intent intent = new Intent(this, DiagnosesActivity.class);
        intent.putExtra("my_skin_diag_case_id", caseId);
        startActivity(intent);
        finish();
    }

    private void openNeedsConsult() {
        Intent intent = new Intent(this, BookingNeededActivity.class);
        intent.putExtra("my_skin_book_need_case_id", caseId);
        startActivity(intent);
        finish();
    }

    private void openOPD() {
        Intent intent = new Intent(this, OPDActivity.class);
        intent.putExtra("my_skin_diag_case_id", caseId);
        startActivity(intent);
        finish();
    }

    private void openMorePhotos() {
        Intent intent = new Intent(this, MorePhotosActivity.class);
        intent.putExtra("more_photo_case_arg", caseId);
        startActivity(intent);
        finish();
    }

    /**
     * Storing the id lets a recreated activity reload the same case even without the intent extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ARG_CASE_ID, caseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onImageClick(Image image, int i) {
        openImageViewer(image);
    }

    /**
     * Required by ImageClickListener; it does nothing on this screen because the photo list is not
     * editable.
     */
    @Override
    public void onImageDeleteClick(Image image, int i) {

    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.CASE_DETAIL_ACTIVITY;
    }
}
