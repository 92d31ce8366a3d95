/*
 * Binds ProblemsAllFragment's list and empty view from the fragment's inflated view and clears
 * them on unbind. Both ids are required, so a missing or wrongly typed view throws when the
 * binding is made. unbind nulls both fields and throws if it is called twice.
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

public class ProblemsAllFragment_ViewBinding implements Unbinder {
  private ProblemsAllFragment target;

  /**
   * source is the fragment's own inflated view, the one passed to ButterKnife.bind in
   * onCreateView.
   */
  @UiThread
  public ProblemsAllFragment_ViewBinding(ProblemsAllFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
