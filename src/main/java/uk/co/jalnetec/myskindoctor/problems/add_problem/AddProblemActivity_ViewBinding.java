/*
 * Connects AddProblemActivity's view fields to the views in its layout and makes the next button
 * call onNextClicked through a debounced click listener. The superclass binds its own views first,
 * and unbind undoes this work in reverse. Unbind nulls every field, removes the click listener,
 * and only then unbinds the superclass. Each findRequiredView lookup throws if its id is missing
 * from the source view, so a layout without one of these ids fails when binding starts rather than
 * later on first use.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressWithToolbarActivity_ViewBinding;

public class AddProblemActivity_ViewBinding extends BaseProgressWithToolbarActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; becoming null is what marks the bindings as
   * cleared.
   */
  private AddProblemActivity target;

  /**
   * Holds the next button as a plain View so unbind can still remove its listener after
   * target.nextBtn has been nulled.
   */
  private View nextBtnView;

  @UiThread
  public AddProblemActivity_ViewBinding(AddProblemActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run for
    // the lookups below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProblemActivity_ViewBinding(final AddProblemActivity target, View source) {
    // The superclass fills its own fields before this class fills the activity-specific ones.
    super(target, source);

    this.target = target;

    View view;
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.photoCloseUpImage = Utils.findRequiredViewAsType(source, R.id.photoCloseUpImage, "field 'photoCloseUpImage'", ImageView.class);
    target.photoCloseUpButton = Utils.findRequiredViewAsType(source, R.id.photoCloseUpButton, "field 'photoCloseUpButton'", ImageButton.class);
    target.photoCloseUpDeleteButton = Utils.findRequiredViewAsType(source, R.id.photoCloseUpDeleteButton, "field 'photoCloseUpDeleteButton'", ImageButton.class);
    target.photoOverviewImage = Utils.findRequiredViewAsType(source, R.id.photoOverviewImage, "field 'photoOverviewImage'", ImageView.class);
    target.photoOverviewButton = Utils.findRequiredViewAsType(source, R.id.photoOverviewButton, "field 'photoOverviewButton'", ImageButton.class);
    target.photoOverviewDeleteButton = Utils.findRequiredViewAsType(source, R.id.photoOverviewDeleteButton, "field 'photoOverviewDeleteButton'", ImageButton.class);
    target.otherPhotosContainer = Utils.findRequiredView(source, R.id.otherPhotosContainer, "field 'otherPhotosContainer'");
    target.photoRecycler = Utils.findRequiredViewAsType(source, R.id.add_problem_photo_recycler, "field 'photoRecycler'", RecyclerView.class);
    // The view is looked up once and used for both the typed field and the listener; the
    // description names both so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.add_problem_next, "field 'nextBtn' and method 'onNextClicked'");
    target.nextBtn = Utils.castView(view, R.id.add_problem_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a fast
    // double tap calls onNextClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.isFollowUpRadioGroup = Utils.findRequiredViewAsType(source, R.id.add_problem_new_follow_up_radio_group, "field 'isFollowUpRadioGroup'", RadioGroup.class);
    target.followUpYesRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_yes, "field 'followUpYesRadio'", RadioButton.class);
    target.followUpNoRadio = Utils.findRequiredViewAsType(source, R.id.follow_up_no, "field 'followUpNoRadio'", RadioButton.class);
  }

  @Override
  public void unbind() {
    AddProblemActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.progress = null;
    target.photoCloseUpImage = null;
    target.photoCloseUpButton = null;
    target.photoCloseUpDeleteButton = null;
    target.photoOverviewImage = null;
    target.photoOverviewButton = null;
    target.photoOverviewDeleteButton = null;
    target.otherPhotosContainer = null;
    target.photoRecycler = null;
    target.nextBtn = null;
    target.isFollowUpRadioGroup = null;
    target.followUpYesRadio = null;
    target.followUpNoRadio = null;

    // Detaching the listener drops the anonymous class's reference to the activity held by the
    // view.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    // The superclass is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
