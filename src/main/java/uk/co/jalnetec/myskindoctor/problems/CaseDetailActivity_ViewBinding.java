/*
 * Links CaseDetailActivity's view fields to the views in its layout and later clears them. The
 * constructor finds each view by id under a root view, checks its type, and assigns it directly
 * into the activity's package-visible fields, so those fields cannot be private. unbind nulls the
 * same fields and may run only once per binding.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from the layout or the view has another class,
    // Utils throws, and the quoted description names the field. Fields bound as plain View
    // (status, otherPhotosContainer, otherPhotosBorder) skip the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
    target.status = Utils.findRequiredView(source, R.id.photo_detail_status, "field 'status'");
    target.statusText = Utils.findRequiredViewAsType(source, R.id.photo_detail_status_text, "field 'statusText'", TextView.class);
    target.statusBtn = Utils.findRequiredViewAsType(source, R.id.photo_detail_status_btn, "field 'statusBtn'", Button.class);
    target.photoCloseUpImage = Utils.findRequiredViewAsType(source, R.id.photoCloseUpImage, "field 'photoCloseUpImage'", ImageView.class);
    target.photoCloseUpButton = Utils.findRequiredViewAsType(source, R.id.photoCloseUpButton, "field 'photoCloseUpButton'", ImageButton.class);
    target.photoOverviewImage = Utils.findRequiredViewAsType(source, R.id.photoOverviewImage, "field 'photoOverviewImage'", ImageView.class);
    target.photoOverviewButton = Utils.findRequiredViewAsType(source, R.id.photoOverviewButton, "field 'photoOverviewButton'", ImageButton.class);
    target.otherPhotosContainer = Utils.findRequiredView(source, R.id.otherPhotosContainer, "field 'otherPhotosContainer'");
    target.otherPhotosLabel = Utils.findRequiredViewAsType(source, R.id.otherPhotosLabel, "field 'otherPhotosLabel'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.add_problem_photo_recycler, "field 'recycler'", RecyclerView.class);
    target.addPhotoButton = Utils.findRequiredViewAsType(source, R.id.addPhotoButton, "field 'addPhotoButton'", TextView.class);
    target.otherPhotosBorder = Utils.findRequiredView(source, R.id.otherPhotosBottomBorder, "field 'otherPhotosBorder'");
    target.description = Utils.findRequiredViewAsType(source, R.id.problem_detail_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailActivity target = this.target;
    // Clearing target marks the binding as finished, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not used after
    // unbind.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.status = null;
    target.statusText = null;
    target.statusBtn = null;
    target.photoCloseUpImage = null;
    target.photoCloseUpButton = null;
    target.photoOverviewImage = null;
    target.photoOverviewButton = null;
    target.otherPhotosContainer = null;
    target.otherPhotosLabel = null;
    target.recycler = null;
    target.addPhotoButton = null;
    target.otherPhotosBorder = null;
    target.description = null;
  }
}
