/*
 * Shows a read-only summary of the problem, with its photos, description and case type, taken from
 * the AddProblemViewModel shared with the host activity. The order of calls matters. onAttach gets
 * the shared view model and the listener, onCreateView binds the views and sets up a horizontal
 * photo list, and onViewCreated renders once and then re-renders on every change to problem. All
 * editing controls are hidden or disabled. Next, go-back and image-view actions are handed to the
 * activity through OnFragmentInteractionListener.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public class AddSummaryFragment extends BaseFragment implements PhotoAdapter.ImageClickListener {

    @BindView(R.id.content)
    View content;

    @BindView(R.id.followUpContainer)
    View followUpContainer;

    @BindView(R.id.add_problem_new_follow_up_radio_group)
    RadioGroup isFollowUpRadioGroup;

    @BindView(R.id.follow_up_yes)
    RadioButton followUpYesRadio;

    @BindView(R.id.follow_up_no)
    RadioButton followUpNoRadio;

    @BindView(R.id.photoOverviewImage)
    ImageView photoOverviewImage;

    @BindView(R.id.photoOverviewButton)
    ImageButton photoOverviewButton;

    @BindView(R.id.photoOverviewDeleteButton)
    ImageButton photoOverviewDeleteButton;

    @BindView(R.id.photoCloseUpImage)
    ImageView photoCloseUpImage;

    @BindView(R.id.photoCloseUpButton)
    ImageButton photoCloseUpButton;

    @BindView(R.id.photoCloseUpDeleteButton)
    ImageButton photoCloseUpDeleteButton;

    @BindView(R.id.otherPhotosContainer)
    View otherPhotosContainer;

    @BindView(R.id.otherPhotosLabel)
    TextView otherPhotosLabel;

    @BindView(R.id.add_problem_photo_recycler)
    RecyclerView photoRecycler;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.add_problem_description_title)
    TextView descriptionLabel;

    @BindView(R.id.add_problem_description)
    EditText descriptionField;

    @BindView(R.id.otherPhotosBottomBorder)
    View addPhotoBottomBorder;

    @BindView(R.id.addPhotoButton)
    TextView addPhotoButton;


    /**
     * Set in onAttach and cleared in onDetach; every click handler uses it.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Created with CANNOT_DELETE, so the list is meant only for viewing.
     */
    private PhotoAdapter adapter;

    /**
     * Scoped to the activity, so this fragment sees the same case that earlier add-problem screens
     * edited.
     */
    private AddProblemViewModel viewModel;

    public AddSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_summary, container, false);
        ButterKnife.bind(this, view);
        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // the action bar call fails.
        getActivity().setTitle(getString(R.string.summary));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Built with this fragment as click listener, so taps on list photos come back to
        // onImageClick and onImageDeleteClick.
        adapter = new PhotoAdapter(getContext(), this, Case.EditPhotoStatusEnum.CANNOT_DELETE);
        photoRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        photoRecycler.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are tied to the view's lifecycle. The direct call below fills the UI at
        // once and requires problem to already hold a wrapper.
        viewModel.problem.observe(getViewLifecycleOwner(), v -> updateUI(v.getData()));
        updateUI(viewModel.problem.getValue().getData());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ViewModelProviders.of with the activity returns the same instance the activity and other
        // fragments use; the cast throws if the context is not an AppCompatActivity.
        viewModel = ViewModelProviders.of((AppCompatActivity) context).get(AddProblemViewModel.class);
        // Enforces at attach time that the host implements the callbacks, so the click handlers
        // can call listener without a null check.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Hands the next step to the host activity without checking anything here.
     */
    @OnClick(2131296566)
    public void onClickNext(View v) {
        listener.onNextFromSummary();
    }

    @OnClick(R.id.goBackForEdit)
    public void onClickGoBack(View v) {
        listener.onGoBackAndEdit();
    }

    /**
     * The image is looked up again for the call; nothing happens while no close-up photo exists.
     */
    @OnClick(R.id.photoCloseUpImage)
    public void onClickCloseUpImage(View v) {
        if (viewModel.getCloseUpImage() != null) {
            listener.openImageViewer(viewModel.getCloseUpImage());
        }
    }

    @OnClick(R.id.photoOverviewImage)
    public void onClickOverviewImage(View v) {
        if (viewModel.getOverviewImage() != null) {
            listener.openImageViewer(viewModel.getOverviewImage());
        }
    }

    /**
     * Resets every visibility first, so repeated observer calls start from the same hidden state
     * before the case's data is applied.
     */
    public void updateUI(Case c) {
        // follow-up choice is always hidden on the summary
        followUpContainer.setVisibility(View.GONE);
        // this should always be hidden - should not be editable
        photoOverviewDeleteButton.setVisibility(View.GONE);
        // this should always be hidden - should not be editable
        photoCloseUpDeleteButton.setVisibility(View.GONE);

        otherPhotosLabel.setText(R.string.additional_photos);
        // other photos are hidden unless present; "add photo" button is always hidden
        otherPhotosContainer.setVisibility(View.GONE);
        addPhotoButton.setVisibility(View.GONE);
        addPhotoBottomBorder.setVisibility(View.GONE);

        descriptionLabel.setText(R.string.description);
        descriptionField.setEnabled(false);

        // With a null case, images and description keep whatever they showed before.
        if (c != null) {
            // Case type 1 checks "no" and 2 checks "yes"; any other value leaves both radios as
            // they were.
            if (c.getCaseType() == 1) {
                followUpNoRadio.setChecked(true);
            }
            if (c.getCaseType() == 2) {
                followUpYesRadio.setChecked(true);
            }
            if (c.getImages() != null) {
                //set images
                if (c.getOverviewImage() != null) {
                    // A local file takes priority over the remote url; the gray add-photo drawable
                    // shows while loading.
                    if (c.getOverviewImage().hasUri()) {
                        Glide.with(this)
                                .load(c.getOverviewImage().getUriFile())
                                .centerCrop()
                                .placeholder(R.drawable.add_photo_button_gray)
                                .into(photoOverviewImage);
                    } else {
                        Glide
                                .with(this)
                                .load(c.getOverviewImage().getUrl())
                                .centerCrop()
                                .placeholder(R.drawable.add_photo_button_gray)
                                .into(photoOverviewImage);
                    }
                }
                if (c.getCloseUpImage() != null) {
                    if (c.getCloseUpImage().hasUri()) {
                        Glide
                                .with(this)
                                .load(c.getCloseUpImage().getUriFile())
                                .centerCrop()
                                .placeholder(R.drawable.add_photo_button_gray)
                                .into(photoCloseUpImage);
                    } else {
                        Glide
                                .with(this)
                                .load(c.getCloseUpImage().getUrl())
                                .centerCrop()
                                .placeholder(R.drawable.add_photo_button_gray)
                                .into(photoCloseUpImage);
                    }
                }

            }
            // Checked outside the image-list guard; only when other images exist does the
            // container appear and the adapter get them.
            if (c.hasOtherImages()) {
                otherPhotosContainer.setVisibility(View.VISIBLE);
                adapter.setListWithoutAdd(c.getOtherImages());
            }
            // Shown in a field disabled above, so the text cannot be edited here.
            descriptionField.setText(c.getDescription());

        }
    }

    @Override
    public void onImageClick(Image image, int position) {
        // Photos with neither url nor uri are ignored.
        if (image.hasUrlOrUri()) {
            listener.openImageViewer(image);
        }
    }

    @Override
    public void onImageDeleteClick(Image image, int position) {
        // should not be here
    }

    /**
     * Returns the summary value as this fragment's help screen.
     */
    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.ADD_PROBLEM_SUMMARY_FRAGMENT;
    }

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    public interface OnFragmentInteractionListener {
        void onNextFromSummary();

        void onGoBackAndEdit();

        void openImageViewer(Image image);
    }
}
