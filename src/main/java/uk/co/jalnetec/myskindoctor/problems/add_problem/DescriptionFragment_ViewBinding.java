/*
 * Binds a DescriptionFragment's text field and input layout to views under a root view, and routes
 * clicks on the next button to onClickNext with debouncing. Each lookup throws if its id is
 * missing. unbind may be called once: it clears both fields and removes the stored next button's
 * listener so the view no longer references the fragment.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;

public class DescriptionFragment_ViewBinding implements Unbinder {
  private DescriptionFragment target;

  /**
   * Next button kept so unbind can detach its listener; the fragment holds no field for it.
   */
  private View nextButtonView;

  @UiThread
  public DescriptionFragment_ViewBinding(final DescriptionFragment target, View source) {
    this.target = target;

    target.descriptionField = Utils.findRequiredViewAsType(source, R.id.add_problem_description, "field 'descriptionField'", EditText.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.add_problem_description_input, "field 'descriptionInput'", TextInputLayout.class);
    View view;
    // Found as a plain View because the only use is the click listener; no cast is needed.
    view = Utils.findRequiredView(source, R.id.add_description_next, "method 'onClickNext'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionField = null;
    target.descriptionInput = null;

    // Removing the listener breaks the view's reference to the fragment held by the anonymous
    // class.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
