/*
 * Binds a LocationFragment's pager, two arrow views and finish button to views under a root view,
 * and sends clicks on those three views to turnLeft, turnRight and onClickSubmit through
 * debouncing listeners. The clicked views are also kept in fields here so unbind can detach their
 * listeners after clearing the fragment's fields. unbind works once per instance and throws on a
 * second call.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Left arrow view, kept for listener removal; the next two fields hold the right arrow and the
   * finish button for the same purpose.
   */
  private View leftArrowView;

  private View rightArrowView;

  private View submitButtonView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.location_pager, "field 'pager'", ViewPager.class);
    View view;
    // The arrows are bound as plain Views, so the found view is assigned without a cast; the
    // finish button below is cast to Button.
    view = Utils.findRequiredView(source, R.id.turnBodyLeft, "field 'leftArrow' and method 'turnLeft'");
    target.leftArrow = view;
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handlers take no arguments, so the clicked view is not passed on.
        target.turnLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.turnBodyRight, "field 'rightArrow' and method 'turnRight'");
    target.rightArrow = view;
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_finish_btn, "field 'submitButton' and method 'onClickSubmit'");
    target.submitButton = Utils.castView(view, R.id.location_finish_btn, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.submitButton = null;

    // Each listener is removed through the stored reference because the fragment's fields were
    // nulled above. Without this the anonymous listeners would keep the fragment reachable from
    // the views.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
