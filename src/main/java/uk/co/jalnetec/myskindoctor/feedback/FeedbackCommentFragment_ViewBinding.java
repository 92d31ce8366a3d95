/*
 * Butter Knife binder for FeedbackCommentFragment. Its constructor fills the fragment's view
 * fields from the inflated layout and sends submit clicks to onClickSubmit. Calling unbind clears
 * those fields and detaches the click listener.
 */
package uk.co.jalnetec.myskindoctor.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;

public class FeedbackCommentFragment_ViewBinding implements Unbinder {
  private FeedbackCommentFragment target;

  private View submitButtonView;

  @UiThread
  public FeedbackCommentFragment_ViewBinding(final FeedbackCommentFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the field in the message, when the layout has no view
    // with that id or its type does not match.
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackInputLayout, "field 'feedbackLayout'", TextInputLayout.class);
    target.feedbackField = Utils.findRequiredViewAsType(source, R.id.feedbackEditText, "field 'feedbackField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClickSubmit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // The debouncing listener drops repeated taps that arrive too quickly, so a double tap does
    // not call onClickSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackCommentFragment target = this.target;
    // A second call to unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackLayout = null;
    target.feedbackField = null;
    target.submitButton = null;

    // Removing the listener drops the button's last reference to the fragment, so a view that
    // outlives the fragment does not keep it alive.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
