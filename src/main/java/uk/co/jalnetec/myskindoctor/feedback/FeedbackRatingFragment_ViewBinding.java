/*
 * Butter Knife binder for FeedbackRatingFragment. Its constructor assigns the rating bar, label,
 * radio group and both buttons to the fragment's fields. It routes the two button clicks to
 * onClickAddDetailsFeedback and onClickSubmit. Calling unbind nulls those fields, detaches both
 * listeners, and may run only once.
 */
package uk.co.jalnetec.myskindoctor.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class FeedbackRatingFragment_ViewBinding implements Unbinder {
  private FeedbackRatingFragment target;

  private View addDetailedFeedbackButtonView;

  private View submitButtonView;

  @UiThread
  public FeedbackRatingFragment_ViewBinding(final FeedbackRatingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the field name in its message, when the id is missing from
    // the inflated layout or the view has another type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.appRatingBar, "field 'ratingBar'", RatingBar.class);
    target.fftRatingLabel = Utils.findRequiredViewAsType(source, R.id.fftRatingLabel, "field 'fftRatingLabel'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.fftRadioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.addDetailedFeedbackButton, "field 'addDetailedFeedbackButton' and method 'onClickAddDetailsFeedback'");
    target.addDetailedFeedbackButton = Utils.castView(view, R.id.addDetailedFeedbackButton, "field 'addDetailedFeedbackButton'", Button.class);
    // The raw button view is kept separately so unbind can still remove its listener after the
    // fragment's field has been nulled.
    addDetailedFeedbackButtonView = view;
    // The debouncing listener ignores quick repeat taps, so one tap submits the ratings once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDetailsFeedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClickSubmit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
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
    FeedbackRatingFragment target = this.target;
    // Clearing the target first makes any later unbind call fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.fftRatingLabel = null;
    target.radioGroup = null;
    target.addDetailedFeedbackButton = null;
    target.submitButton = null;

    // Detaching both listeners stops the buttons from keeping references that lead back to the
    // fragment.
    addDetailedFeedbackButtonView.setOnClickListener(null);
    addDetailedFeedbackButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
