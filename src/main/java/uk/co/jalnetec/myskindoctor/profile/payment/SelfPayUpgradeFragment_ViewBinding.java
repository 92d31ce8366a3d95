/*
 * Connects the upgrade and continue buttons in a SelfPayUpgradeFragment view to onClickUpgrade and
 * onClickContinue, and undoes both links on unbind.
 */
package uk.co.jalnetec.myskindoctor.profile.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class SelfPayUpgradeFragment_ViewBinding implements Unbinder {
  private SelfPayUpgradeFragment target;

  private View upgradeButtonView;

  private View continueButtonView;

  @UiThread
  public SelfPayUpgradeFragment_ViewBinding(final SelfPayUpgradeFragment target, View source) {
    this.target = target;

    View view;
    // Each button must exist in the layout or the lookup throws naming its handler; the local view
    // variable is reused, while each field keeps its button for unbind.
    view = Utils.findRequiredView(source, R.id.upgradeButton, "method 'onClickUpgrade'");
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onClickContinue'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind already ran; otherwise clears both click listeners so the buttons no longer
    // call into the fragment, then drops the references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
