/*
 * Wires an AddSummaryFragment's view fields and click handlers to views found under a given root
 * view, and undoes that wiring in unbind. The constructor looks up each required view and assigns
 * it straight into the fragment's package-visible fields. For four views it also attaches a
 * debounced click listener that forwards to a fragment handler, and keeps that view in its own
 * field so the listener can be removed later. unbind may run only once per instance: it clears the
 * fragment's fields, then detaches the stored listeners.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class AddSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; set to null by unbind, which is how a second unbind call is
   * detected and rejected.
   */
  private AddSummaryFragment target;

  /**
   * Holds the close-up image button so unbind can remove its listener even after the fragment's
   * own field is cleared; the three fields below serve the same purpose for the overview button,
   * the next view and the go-back view.
   */
  private View photoCloseUpButtonView;

  private View photoOverviewButtonView;

  private View nextButtonView;

  private View goBackForEditView;

  @UiThread
  public AddSummaryFragment_ViewBinding(final AddSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source. The quoted text names the field or
    // method bound, and is used only in that error message.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.followUpContainer = Utils.findRequiredView(source, R.id.followUpContainer, "field 'followUpContainer'");
    target.isFollowUpRadioGroup = Utils.findRequiredViewAsType(source, R.id.add_problem_new_follow_up_radio_group, "field 'isFollowUpRadioGroup'", RadioGroup.class);
    target.followUpYesRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_yes, "field 'followUpYesRadio'", RadioButton.class);
    target.followUpNoRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_no, "field 'followUpNoRadio'", RadioButton.class);
    target.photoCloseUpImage = Utils.findRequiredViewAsType(source, R.id.photoCloseUpImage, "field 'photoCloseUpImage'", ImageView.class);
    // Looked up once as a plain View so that one reference both fills the typed field after the
    // cast and carries the click listener; the message names both uses for that reason.
    view = Utils.findRequiredView(source, R.id.photoCloseUpButton, "field 'photoCloseUpButton' and method 'onClickCloseUpImage'");
    target.photoCloseUpButton = Utils.castView(view, R.id.photoCloseUpButton, "field 'photoCloseUpButton'", ImageButton.class);
    photoCloseUpButtonView = view;
    // The debouncing listener forwards the clicked view to the fragment's handler and drops a
    // repeat click that arrives before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseUpImage(p0);
      }
    });
    // The delete buttons are only assigned to fields; this class attaches no listener to them.
    target.photoCloseUpDeleteButton = Utils.findRequiredViewAsType(source, R.id.photoCloseUpDeleteButton, "field 'photoCloseUpDeleteButton'", ImageButton.class);
    target.photoOverviewImage = Utils.findRequiredViewAsType(source, R.id.photoOverviewImage, "field 'photoOverviewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photoOverviewButton, "field 'photoOverviewButton' and method 'onClickOverviewImage'");
    target.photoOverviewButton = Utils.castView(view, R.id.photoOverviewButton, "field 'photoOverviewButton'", ImageButton.class);
    photoOverviewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOverviewImage(p0);
      }
    });
    target.photoOverviewDeleteButton = Utils.findRequiredViewAsType(source, R.id.photoOverviewDeleteButton, "field 'photoOverviewDeleteButton'", ImageButton.class);
    target.otherPhotosContainer = Utils.findRequiredView(source, R.id.otherPhotosContainer, "field 'otherPhotosContainer'");
    target.otherPhotosLabel = Utils.findRequiredViewAsType(source, R.id.otherPhotosLabel, "field 'otherPhotosLabel'", TextView.class);
    target.addPhotoButton = Utils.findRequiredViewAsType(source, R.id.addPhotoButton, "field 'addPhotoButton'", TextView.class);
    target.addPhotoBottomBorder = Utils.findRequiredView(source, R.id.otherPhotosBottomBorder, "field 'addPhotoBottomBorder'");
    target.photoRecycler = Utils.findRequiredViewAsType(source, R.id.add_problem_photo_recycler, "field 'photoRecycler'", RecyclerView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.add_problem_description_title, "field 'descriptionLabel'", TextView.class);
    target.descriptionField = Utils.findRequiredViewAsType(source, R.id.add_problem_description, "field 'descriptionField'", EditText.class);
    // This view is looked up only to attach the onClickNext handler; no fragment field receives
    // it.
    view = Utils.findRequiredView(source, 2131296566, "method 'onClickNext'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goBackForEdit, "method 'onClickGoBack'");
    goBackForEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so any later unbind
    // call fails the check on the next line.
    AddSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree, so those views are
    // not kept alive through the fragment after unbind.
    target.content = null;
    target.progress = null;
    target.followUpContainer = null;
    target.isFollowUpRadioGroup = null;
    target.followUpYesRadio = null;
    target.followUpNoRadio = null;
    target.photoCloseUpImage = null;
    target.photoCloseUpButton = null;
    target.photoCloseUpDeleteButton = null;
    target.photoOverviewImage = null;
    target.photoOverviewButton = null;
    target.photoOverviewDeleteButton = null;
    target.otherPhotosContainer = null;
    target.otherPhotosLabel = null;
    target.addPhotoButton = null;
    target.addPhotoBottomBorder = null;
    target.photoRecycler = null;
    target.descriptionLabel = null;
    target.descriptionField = null;

    // The listeners must be removed through the stored references because the fragment's fields
    // are already null. Each anonymous listener holds the fragment, so removing it stops the views
    // from keeping the fragment reachable.
    photoCloseUpButtonView.setOnClickListener(null);
    photoCloseUpButtonView = null;
    photoOverviewButtonView.setOnClickListener(null);
    photoOverviewButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    goBackForEditView.setOnClickListener(null);
    goBackForEditView = null;
  }
}
