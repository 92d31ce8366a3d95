/*
 * Binds OPDActivity's five view fields by id from its window on construction and sets them back to
 * null on unbind. The parent toolbar-and-feedback binding handles its own views first when binding
 * and last when unbinding. Each lookup throws if an id is missing or has another view class, and
 * the message names the quoted field.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFeedbackWithToolbarActivity_ViewBinding;

public class OPDActivity_ViewBinding extends BaseFeedbackWithToolbarActivity_ViewBinding {
  private OPDActivity target;

  @UiThread
  public OPDActivity_ViewBinding(OPDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OPDActivity_ViewBinding(OPDActivity target, View source) {
    super(target, source);

    this.target = target;

    target.diagnoses = Utils.findRequiredViewAsType(source, R.id.opd_diagnoses, "field 'diagnoses'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notes_recycler, "field 'recyclerView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.opd_name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.opd_photo, "field 'image'", ImageView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.opd_qualification, "field 'qualification'", TextView.class);
  }

  @Override
  public void unbind() {
    OPDActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnoses = null;
    target.recyclerView = null;
    target.name = null;
    target.image = null;
    target.qualification = null;

    // Parent fields are released last, the reverse of the constructor, where the parent binds
    // first.
    super.unbind();
  }
}
