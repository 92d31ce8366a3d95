/*
 * Looks up the RecyclerView and the empty-state text view in ConsultsAllFragment's inflated
 * layout, assigns them to its fields and nulls them on unbind. Both ids are required: a missing
 * view, or one of the wrong class, fails during construction.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class ConsultsAllFragment_ViewBinding implements Unbinder {
  private ConsultsAllFragment target;

  @UiThread
  public ConsultsAllFragment_ViewBinding(ConsultsAllFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultsAllFragment target = this.target;
    // Clearing the target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
