/*
 * Fills a LocationBackFragment's name label and its list of body-location images from views under
 * a root view, and clears them on unbind. No click listeners are set here; the fragment attaches
 * its own, so unbind only nulls fields.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class LocationBackFragment_ViewBinding implements Unbinder {
  private LocationBackFragment target;

  @UiThread
  public LocationBackFragment_ViewBinding(LocationBackFragment target, View source) {
    this.target = target;

    target.partName = Utils.findRequiredViewAsType(source, R.id.body_part_text, "field 'partName'", TextView.class);
    // The list is built in the same order as the fragment's annotation, which the fragment depends
    // on for index matching with its string arrays. Each lookup is required and throws if the id
    // is missing, so the null filtering never removes an entry and the list always holds seventeen
    // images.
    target.locations = Utils.listFilteringNull(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.right_hand, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.right_arm, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.right_upper_leg, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.right_knee, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.right_lower_leg, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.head, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.neck, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.chest, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.belly, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.crotch, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.left_upper_leg, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.left_knee, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.left_lower_leg, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.left_arm, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.left_hand, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.left_shoulder, "field 'locations'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.right_shoulder, "field 'locations'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationBackFragment target = this.target;
    // Throws when called a second time, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are dropped; the listeners the fragment set on the images are left in
    // place.
    target.partName = null;
    target.locations = null;
  }
}
