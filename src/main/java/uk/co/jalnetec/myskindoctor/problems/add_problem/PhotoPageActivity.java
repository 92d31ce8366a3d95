/*
 * What the add-problem photos page and the more-photos page share: the toolbar and its title, the
 * camera hand-off into a file from createImageFile, and the steps a new photo goes through in
 * R.id.content (PhotoInformationFragment -> LocationFragment -> upload -> registered with the
 * server -> back to the page), all on the page's AddProblemViewModel.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressWithToolbarActivity;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.problems.ImageFileCreator;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public abstract class PhotoPageActivity extends BaseProgressWithToolbarActivity implements ImageFileCreator,
        PhotoAdapter.ImageClickListener, LocationFragment.OnFragmentInteractionListener {

    /**
     * Authority of the FileProvider declared in the manifest, through which the camera app writes
     * the photo into the file from createImageFile.
     */
    static final String FILE_PROVIDER_AUTHORITY = "uk.co.jalnetec.myskindoctor.fileprovider";

    private static final String ARG_PHOTO_FILE = "photo_page_photo_file";
    private static final String ARG_PHOTO_SUB_TYPE = "photo_page_photo_sub_type";

    protected AddProblemViewModel viewModel;

    /**
     * The file the camera is writing into and the kind of photo it is, kept until the camera
     * returns.
     */
    private File photoFile;
    private int photoSubType;

    /**
     * The kind of photo the page's "add photo" entry takes.
     */
    protected abstract int getAddedPhotoSubType();

    /**
     * Sets the page's layout up under its toolbar and gets its view model; the upload steps are
     * observed by observeUploads, once the page's problem is in place.
     */
    protected void setUpPage(int layoutId, @Nullable Bundle savedInstanceState) {
        setContentView(layoutId);
        ButterKnife.bind(this);
        setupToolbar(getToolbarTitleResource(), getToolbarColourResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getToolbarTitleResource());

        // The page gets its title back whenever the last step above it is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTitle(getToolbarTitleResource());
            }
        });
        if (savedInstanceState != null && savedInstanceState.getString(ARG_PHOTO_FILE) != null) {
            photoFile = new File(savedInstanceState.getString(ARG_PHOTO_FILE));
            photoSubType = savedInstanceState.getInt(ARG_PHOTO_SUB_TYPE);
        }
        viewModel = ViewModelProviders.of(this).get(AddProblemViewModel.class);
    }

    protected void observeUploads() {
        viewModel.uploadStatus.observe(this, this::onUploadStatus);
        viewModel.uploadImage.observe(this, this::onImagePosted);
    }

    protected void takePhoto(int subType) {
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        photoSubType = subType;
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, PhotoInformationFragment.REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoInformationFragment.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            viewModel.setCurrentImage(photoFile, photoSubType, new Date());
            // a new photo starts without a body location
            viewModel.currentLocation.setValue(null);
            openStep(new PhotoInformationFragment(), "photo_info");
        }
    }

    /**
     * The camera app may outlive this activity, so the file it writes into is kept.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(ARG_PHOTO_FILE, photoFile.getAbsolutePath());
            outState.putInt(ARG_PHOTO_SUB_TYPE, photoSubType);
        }
    }

    protected void openStep(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    protected void backToPage() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onClickFinishPhotoLocation() {
        showProgress(true);
        viewModel.uploadImage();
    }

    private void onUploadStatus(ApiDataWrapper status) {
        if (status.getProgress() == 101) {
            // Reset first, so a recreated activity's new observer does not post the image again.
            viewModel.uploadStatus.setValue(new ApiDataWrapper<>());
            viewModel.postImage();
        } else if (status.getProgress() == -1) {
            viewModel.uploadStatus.setValue(new ApiDataWrapper<>());
            showProgress(false);
            Toast.makeText(this, status.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void onImagePosted(ApiDataWrapper result) {
        // postImage first posts an empty wrapper; only the server's answer counts
        if (result.isSuccess() && result.getData() == null) {
            return;
        }
        viewModel.uploadImage.setValue(new ApiDataWrapper<>());
        showProgress(false);
        if (result.isSuccess()) {
            viewModel.addImage((Image) result.getData());
            backToPage();
        } else {
            Toast.makeText(this, result.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImageClick(Image image, int position) {
        if (image.hasUrlOrUri()) {
            openImageViewer(image);
        } else {
            // the adapter's "add photo" entry
            takePhoto(getAddedPhotoSubType());
        }
    }

    @Override
    public void onImageDeleteClick(Image image, int position) {
        viewModel.deleteImage(image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar shows its own title view, so titles the steps set go there.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public File createImageFile() throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        return File.createTempFile("IMG_" + stamp + "_", ".jpg", getFilesDir());
    }

    @Override
    protected void clearErrors() {
    }
}
