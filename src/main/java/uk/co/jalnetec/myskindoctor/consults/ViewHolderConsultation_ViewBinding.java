/*
 * Connects a ViewHolderConsultation to the views in its item layout: the constructor finds six
 * views by id under source and stores each on a field of the target, and unbind clears those
 * fields again. findRequiredView and findRequiredViewAsType throw when an id is absent, and the
 * typed form also checks the view's class, so a layout missing one of these ids fails at bind
 * time.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class ViewHolderConsultation_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind; null afterwards marks the binding as cleared.
   */
  private ViewHolderConsultation target;

  @UiThread
  public ViewHolderConsultation_ViewBinding(ViewHolderConsultation target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.consult_view, "field 'view'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.consult_photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.consult_name, "field 'name'", TextView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.consult_qualification, "field 'qualification'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.consult_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.consult_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderConsultation target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.photo = null;
    target.name = null;
    target.qualification = null;
    target.date = null;
    target.time = null;
  }
}
