/*
 * Connects a PreBookingFragment to its layout. The constructor binds the text field and attaches a
 * click listener on the start button that calls onGetStartedClicked. It keeps the button so that
 * unbind can detach that listener again, and a second unbind throws.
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

public class PreBookingFragment_ViewBinding implements Unbinder {
  private PreBookingFragment target;

  /**
   * Kept only so unbind can remove the listener that was set on this button.
   */
  private View getStartedButtonView;

  @UiThread
  public PreBookingFragment_ViewBinding(final PreBookingFragment target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.pre_booking_text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_booking_info_btn, "method 'onGetStartedClicked'");
    getStartedButtonView = view;
    // The debouncing listener ignores rapid repeat taps. A double tap therefore does not trigger
    // two navigations to the time picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetStartedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreBookingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // Clearing the listener drops the anonymous class, and with it the button's reference to the
    // fragment.
    getStartedButtonView.setOnClickListener(null);
    getStartedButtonView = null;
  }
}
