/*
 * Connects ThankYouFragment's close button to onTaClick through a debounced listener and removes
 * that listener on unbind.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class ThankYouFragment_ViewBinding implements Unbinder {
  private ThankYouFragment target;

  private View closeButtonView;

  @UiThread
  public ThankYouFragment_ViewBinding(final ThankYouFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.thank_you_close_btn, "method 'onTaClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind fails at once instead of reaching the view field,
    // which is already null.
    target = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
