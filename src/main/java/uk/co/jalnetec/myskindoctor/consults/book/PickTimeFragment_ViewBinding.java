/*
 * Binds the three views a PickTimeFragment reads from its layout. The constructor looks each view
 * up by id in the given root and assigns it to the matching fragment field. unbind later clears
 * those fields and this binding's own target, so it can run only once.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class PickTimeFragment_ViewBinding implements Unbinder {
  private PickTimeFragment target;

  @UiThread
  public PickTimeFragment_ViewBinding(PickTimeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout change shows up as an error at bind time rather than as a null field.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    target.time_empty = Utils.findRequiredViewAsType(source, R.id.time_empty, "field 'time_empty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.time_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickTimeFragment target = this.target;
    // A second unbind call finds target already cleared and throws instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.time_empty = null;
    target.recyclerView = null;
  }
}
