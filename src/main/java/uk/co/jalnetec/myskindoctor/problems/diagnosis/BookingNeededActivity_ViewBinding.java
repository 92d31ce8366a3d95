/*
 * Binds BookingNeededActivity's views and its booking click handler, on top of the bindings made
 * by BaseToolbarActivity_ViewBinding. The one-argument constructor binds against the window's
 * decor view, so it must run after setContentView has inflated the layout. Only the book button
 * gets a listener, and it is the only view kept in a field so unbind can detach it.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarActivity_ViewBinding;

public class BookingNeededActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private BookingNeededActivity target;

  private View bookButtonView;

  @UiThread
  public BookingNeededActivity_ViewBinding(BookingNeededActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingNeededActivity_ViewBinding(final BookingNeededActivity target, View source) {
    // The base binding runs first, so the base-class fields are set before this class's views are
    // looked up.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.booking_needed_book_button, "field 'bookButton' and method 'startBooking'");
    target.bookButton = Utils.castView(view, R.id.booking_needed_book_button, "field 'bookButton'", Button.class);
    bookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBooking();
      }
    });
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.name = Utils.findRequiredViewAsType(source, R.id.booking_needed_name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.booking_needed_photo, "field 'image'", ImageView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.booking_needed_qualification, "field 'qualification'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.grant_video_note, "field 'note'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.booking_needed_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingNeededActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookButton = null;
    target.name = null;
    target.image = null;
    target.qualification = null;
    target.note = null;
    target.recyclerView = null;

    bookButtonView.setOnClickListener(null);
    bookButtonView = null;

    // The base is unbound last, after this class's fields and listener are cleared. A second
    // unbind throws before reaching it.
    super.unbind();
  }
}
