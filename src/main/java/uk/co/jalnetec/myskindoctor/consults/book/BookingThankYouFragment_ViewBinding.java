/*
 * Connects a BookingThankYouFragment to its layout: four display views are looked up by id and
 * stored on its fields, and the OK button is wired to onNextClicked. unbind nulls the fields,
 * detaches the click listener and drops the button, so the button no longer refers to the
 * fragment.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class BookingThankYouFragment_ViewBinding implements Unbinder {
  private BookingThankYouFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View okButtonView;

  @UiThread
  public BookingThankYouFragment_ViewBinding(final BookingThankYouFragment target, View source) {
    this.target = target;

    View view;
    target.photo = Utils.findRequiredViewAsType(source, R.id.book_thanks_photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.book_thanks_name, "field 'name'", TextView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.book_thanks_qualification, "field 'qualification'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.book_thanks_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_thanks_ok_btn, "method 'onNextClicked'");
    okButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onNextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingThankYouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.qualification = null;
    target.time = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
