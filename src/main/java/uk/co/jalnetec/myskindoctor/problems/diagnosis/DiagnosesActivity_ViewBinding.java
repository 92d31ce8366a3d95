/*
 * Connects DiagnosesActivity's view fields to the views in its window, and later disconnects them.
 * The constructor first lets the parent toolbar-and-feedback binding attach its own views. It then
 * looks up nine views by id under the given root and assigns them into the activity. unbind clears
 * the same nine fields and then lets the parent release its share, and it can succeed only once
 * per binding instance.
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

public class DiagnosesActivity_ViewBinding extends BaseFeedbackWithToolbarActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; setting it to null on unbind is how a second
   * unbind is detected.
   */
  private DiagnosesActivity target;

  @UiThread
  public DiagnosesActivity_ViewBinding(DiagnosesActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnosesActivity_ViewBinding(DiagnosesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class, with the quoted
    // field text in the message, so a layout that drops one of these ids fails at bind time.
    target.diagnosis = Utils.findRequiredViewAsType(source, R.id.diagnosis_diagnosis, "field 'diagnosis'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.diagnosis_name, "field 'name'", TextView.class);
    target.patientInfo = Utils.findRequiredViewAsType(source, R.id.diagnosis_patient_info, "field 'patientInfo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.diagnosis_photo, "field 'image'", ImageView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.diagnosis_qualification, "field 'qualification'", TextView.class);
    target.treatment = Utils.findRequiredViewAsType(source, R.id.diagnosis_treatment, "field 'treatment'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.diagnosis_comments, "field 'comments'", TextView.class);
    target.resourcesTitle = Utils.findRequiredViewAsType(source, R.id.diagnosis_sheets_title, "field 'resourcesTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.diagnosis_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiagnosesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnosis = null;
    target.name = null;
    target.patientInfo = null;
    target.image = null;
    target.qualification = null;
    target.treatment = null;
    target.comments = null;
    target.resourcesTitle = null;
    target.recyclerView = null;

    super.unbind();
  }
}
