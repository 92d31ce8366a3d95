/*
 * Looks up the recycler and empty-state views by id and stores them on the fragment's fields.
 * unbind later sets those fields to null. Each binding can be cleared only once.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class ProblemsDiagnosedFragment_ViewBinding implements Unbinder {
  private ProblemsDiagnosedFragment target;

  @UiThread
  public ProblemsDiagnosedFragment_ViewBinding(ProblemsDiagnosedFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of the wrong type fails here, and the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsDiagnosedFragment target = this.target;
    // A second unbind finds target already null and throws before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
