/*
 * Connects a ConfirmConsultFragment to its layout: the content and progress containers and the
 * date and time labels are stored on its fields, and the confirm button calls onConfirmClicked.
 * unbind clears the fields and the listener, and throws if run twice.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class ConfirmConsultFragment_ViewBinding implements Unbinder {
  private ConfirmConsultFragment target;

  /**
   * Kept so unbind can detach the listener from the button.
   */
  private View confirmButtonView;

  @UiThread
  public ConfirmConsultFragment_ViewBinding(final ConfirmConsultFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.date = Utils.findRequiredViewAsType(source, R.id.confirm_consult_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.confirm_consult_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_consult_btn, "method 'onConfirmClicked'");
    confirmButtonView = view;
    // The debouncing listener drops clicks until a re-enable posted to the main thread runs, so a
    // double tap does not start two bookings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmConsultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.progress = null;
    target.date = null;
    target.time = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
