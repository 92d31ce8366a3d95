/*
 * Connects the photo-only button in a SelfPayOptionsFragment view to its onClickPhotoOnly handler,
 * and on unbind clears that click listener and both references.
 */
package uk.co.jalnetec.myskindoctor.profile.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class SelfPayOptionsFragment_ViewBinding implements Unbinder {
  private SelfPayOptionsFragment target;

  private View photoOnlyButtonView;

  @UiThread
  public SelfPayOptionsFragment_ViewBinding(final SelfPayOptionsFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the handler, if the layout has no photoOnlyButton; the debouncing listener
    // drops a click that arrives straight after another.
    view = Utils.findRequiredView(source, R.id.photoOnlyButton, "method 'onClickPhotoOnly'");
    photoOnlyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhotoOnly();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    photoOnlyButtonView.setOnClickListener(null);
    photoOnlyButtonView = null;
  }
}
