/*
 * Shows the photo being added to a problem and lets the user mark it as a body photo or a
 * document. It shares an AddProblemViewModel scoped to the host activity, so it reads the image
 * and problem set by earlier steps, and later steps see the changes made here. Whenever the
 * problem changes, initViews picks a local file or a remote URL for the current image, and
 * refreshImage draws it. The body button continues to LocationFragment, while the document button
 * uploads at once.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.base.BaseProgressActivity;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.gallery.GalleryActivity;
import uk.co.jalnetec.myskindoctor.gallery.GalleryEnum;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.problems.ImageFileCreator;

public class PhotoInformationFragment extends BaseFragment {

    static final int REQUEST_IMAGE_CAPTURE = 3;
    static final int REQUEST_IMAGE_OPEN = 4;
    @BindView(R.id.photo_info_image)
    ImageView imageView;
    @BindView(R.id.documentContainer)
    View documentContainer;

    /**
     * photoFile and url are alternative sources: refreshImage loads url whenever it is non-null
     * and photoFile otherwise.
     */
    File photoFile;
    String url;
    private AddProblemViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getString(R.string.photo_info));
        // This is scoped to the activity rather than the fragment, so it is the same instance the
        // other add-problem screens use. It must be set before the observer below is registered
        // and before any click handler runs.
        viewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);

        // The observer ignores the emitted value and re-reads the current image, so the preview
        // always follows the image the view model holds.
        viewModel.problem.observe(getViewLifecycleOwner(), value -> initViews(viewModel.getCurrentImage()));

        // The document option is hidden only for close-up or overview subtypes; a null subtype or
        // any other value shows it.
        if (viewModel.getCurrentImage().getPhotoSubType() != null &&
                (viewModel.getCurrentImage().getPhotoSubType() == Image.PHOTO_SUBTYPE_CLOSE_UP ||
                        viewModel.getCurrentImage().getPhotoSubType() == Image.PHOTO_SUBTYPE_OVERVIEW)) {

            documentContainer.setVisibility(View.GONE);
        } else {
            documentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(Image image) {

        // If the image is on the device, use its file.
        if (image.getUri() != null) {
            photoFile = new File(image.getUri());
            url = null;
        }
        // If the photo is stored on the back-end, retrieve the url and
        // create an empty image file on the device
        else {
            url = image.getUrl();
            try {
                // The host activity must implement ImageFileCreator, or this cast throws
                // ClassCastException.
                photoFile = ((ImageFileCreator) getActivity()).createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        refreshImage();
    }

    @OnClick(R.id.photo_info_body_btn)
    public void onBodyClicked(View view) {
        if (!validate()) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Type 1 marks a body photo. It still needs a location, so LocationFragment is pushed on
        // the back stack and Back returns here.
        viewModel.getCurrentImage().setPhotoType(1);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new LocationFragment(), "location")
                .addToBackStack("location")
                .commit();
    }

    @OnClick(R.id.photo_info_document_btn)
    public void onDocumentClicked(View view) {
        if (!validate()) return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        ((BaseProgressActivity) getActivity()).showProgress(true);

        // Type 2 marks a document, which has no body location, so the location is set to "none"
        // and the upload starts straight away. The progress call above needs the host to be a
        // BaseProgressActivity.
        viewModel.getCurrentImage().setPhotoType(2);
        viewModel.getCurrentImage().setPhotoLocation("none");

        viewModel.uploadImage();
    }

    private Boolean validate() {

        // just so we can submit for now
        viewModel.getCurrentImage().setDescription("IMAGE");

        return true;
    }

    @OnClick(R.id.photo_info_image)
    public void onClickImage() {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        if (viewModel != null & viewModel.getCurrentImage() != null) {
            // Passes the whole current image so the gallery opens in single-image mode.
            intent.putExtra("gallery_type", GalleryEnum.SINGLE_IMAGE);
            intent.putExtra("single_image", viewModel.getCurrentImage());
        }
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.retakeButton)
    public void onClickRetake() {
        // Retake is handled as a back press, returning to whichever screen sits beneath this one.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    private void refreshImage() {
        if (url == null) {
            // skipMemoryCache stops Glide serving a bitmap from its memory cache, so new contents
            // at the same file path are shown.
            Glide.with(getContext())
                    .load(photoFile)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.ADD_PROBLEM_PHOTO_INFORMATION_FRAGMENT;
    }
}
