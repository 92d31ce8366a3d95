/*
 * The add-problem flow. Its own page holds the photos: a close-up and an overview (both
 * required), any other photos, and whether this is a follow-up of an earlier problem. The later
 * steps are fragments placed over that page in R.id.content, all sharing this activity's
 * AddProblemViewModel:
 *   photo -> PhotoInformationFragment -> LocationFragment -> upload -> back to the photos page;
 *   Next -> DescriptionFragment -> AddSummaryFragment -> MedicalHistoryFragment
 *        -> submit (a self-paying user short of credit pays through SelfPayActivity, then it is
 *        submitted again) -> ThankYouFragment.
 * The problem is the local draft when there is one, else a new case from the server. Leaving the
 * photos page keeps the draft.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.profile.payment.SelfPayActivity;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class AddProblemActivity extends PhotoPageActivity implements
        AddSummaryFragment.OnFragmentInteractionListener, MedicalHistoryFragment.OnFragmentInteractionListener {

    private static final int REQUEST_SELF_PAY = 5;

    @BindView(R.id.content)
    View content;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.photoCloseUpImage)
    ImageView photoCloseUpImage;
    @BindView(R.id.photoCloseUpButton)
    ImageButton photoCloseUpButton;
    @BindView(R.id.photoCloseUpDeleteButton)
    ImageButton photoCloseUpDeleteButton;
    @BindView(R.id.photoOverviewImage)
    ImageView photoOverviewImage;
    @BindView(R.id.photoOverviewButton)
    ImageButton photoOverviewButton;
    @BindView(R.id.photoOverviewDeleteButton)
    ImageButton photoOverviewDeleteButton;
    @BindView(R.id.otherPhotosContainer)
    View otherPhotosContainer;
    @BindView(R.id.add_problem_photo_recycler)
    RecyclerView photoRecycler;
    @BindView(R.id.add_problem_next)
    Button nextBtn;
    @BindView(R.id.add_problem_new_follow_up_radio_group)
    RadioGroup isFollowUpRadioGroup;
    @BindView(R.id.follow_up_yes)
    RadioButton followUpYesRadio;
    @BindView(R.id.follow_up_no)
    RadioButton followUpNoRadio;

    private PhotoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage(R.layout.activity_add_problem, savedInstanceState);
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // createProblem replaces the problem LiveData, so it runs before anything observes it; a
        // recreated activity keeps the view model's problem.
        if (viewModel.problem.getValue() == null) {
            viewModel.createProblem();
        }
        if (viewModel.problem.getValue() == null) {
            // a new case is on its way from the server
            showProgress(true);
        }
        viewModel.problem.observe(this, this::onProblemChanged);
        observeUploads();

        photoCloseUpButton.setOnClickListener(v ->
                onRequiredPhotoClicked(viewModel.getCloseUpImage(), Image.PHOTO_SUBTYPE_CLOSE_UP));
        photoOverviewButton.setOnClickListener(v ->
                onRequiredPhotoClicked(viewModel.getOverviewImage(), Image.PHOTO_SUBTYPE_OVERVIEW));
        photoCloseUpDeleteButton.setOnClickListener(v -> viewModel.deleteImage(viewModel.getCloseUpImage()));
        photoOverviewDeleteButton.setOnClickListener(v -> viewModel.deleteImage(viewModel.getOverviewImage()));
        isFollowUpRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                viewModel.setCaseType(checkedId == R.id.follow_up_yes ? 2 : 1));
    }

    private void onProblemChanged(ApiDataWrapper<Case> wrapper) {
        showProgress(false);
        if (!wrapper.isSuccess() || wrapper.getData() == null) {
            // without a case there is nothing to add photos to
            Toast.makeText(this, wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        Case c = wrapper.getData();
        if (adapter == null) {
            adapter = new PhotoAdapter(this, this, viewModel.getEditStatus());
            photoRecycler.setAdapter(adapter);
        }
        boolean canDelete = viewModel.getEditStatus() == Case.EditPhotoStatusEnum.CAN_DELETE_ALL;

        loadPhoto(c.getCloseUpImage(), photoCloseUpImage);
        photoCloseUpDeleteButton.setVisibility(canDelete && c.getCloseUpImage() != null ? View.VISIBLE : View.GONE);
        loadPhoto(c.getOverviewImage(), photoOverviewImage);
        photoOverviewDeleteButton.setVisibility(canDelete && c.getOverviewImage() != null ? View.VISIBLE : View.GONE);

        otherPhotosContainer.setVisibility(View.VISIBLE);
        adapter.setList(c.getOtherImages());

        if (c.getCaseType() == 2) {
            followUpYesRadio.setChecked(true);
        } else if (c.getCaseType() == 1) {
            followUpNoRadio.setChecked(true);
        }
    }

    private void loadPhoto(Image image, ImageView view) {
        if (image == null) {
            Glide.with(this).clear(view);
            view.setImageResource(R.drawable.add_photo_button_gray);
        } else if (image.hasUri()) {
            Glide.with(this).load(image.getUriFile()).centerCrop().into(view);
        } else {
            Glide.with(this).load(image.getUrl()).centerCrop().into(view);
        }
    }

    /**
     * A close-up or overview that exists opens in the viewer; a missing one is taken.
     */
    private void onRequiredPhotoClicked(Image image, int subType) {
        if (image != null) {
            openImageViewer(image);
        } else {
            takePhoto(subType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELF_PAY && resultCode == RESULT_OK) {
            submit();
        }
    }

    @Override
    protected int getAddedPhotoSubType() {
        return Image.PHOTO_SUBTYPE_OTHER;
    }

    public void onNextClicked() {
        if (!viewModel.requiredPhotosExist()) {
            Toast.makeText(this, R.string.add_problem_photos_required, Toast.LENGTH_LONG).show();
            return;
        }
        if (isFollowUpRadioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, R.string.add_problem_follow_up_required, Toast.LENGTH_LONG).show();
            return;
        }
        viewModel.saveDraft();
        openStep(DescriptionFragment.newInstance(), "description");
    }

    public void openSummaryFragment() {
        openStep(new AddSummaryFragment(), "summary");
    }

    @Override
    public void onNextFromSummary() {
        openStep(new MedicalHistoryFragment(), "medical_history");
    }

    @Override
    public void onGoBackAndEdit() {
        backToPage();
    }

    @Override
    public void onMedicalHistoryCompleted() {
        submit();
    }

    private void submit() {
        showProgress(true);
        viewModel.submitCase().observe(this, this::onSubmitted);
    }

    private void onSubmitted(ApiDataWrapper<Case> wrapper) {
        showProgress(false);
        if (wrapper.isSuccess()) {
            backToPage();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new ThankYouFragment(), "thank_you")
                    .commit();
        } else if (viewModel.isSelfPaying() && wrapper.getErrorMessage().startsWith("Not enough credit")) {
            // short of credit: pay first, then the problem is submitted again
            startActivityForResult(new Intent(this, SelfPayActivity.class), REQUEST_SELF_PAY);
        } else {
            Toast.makeText(this, wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof ThankYouFragment) {
            // the case is sent: close the flow as the thank-you button does, without feedback
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (fm.getBackStackEntryCount() == 0 && viewModel.problem.getValue() != null
                && viewModel.problem.getValue().getData() != null) {
            viewModel.saveDraft();
        }
        super.onBackPressed();
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.green;
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.add_problem_title;
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.ADD_PROBLEM_REQUIRED_PHOTOS_ACTIVITY;
    }
}
