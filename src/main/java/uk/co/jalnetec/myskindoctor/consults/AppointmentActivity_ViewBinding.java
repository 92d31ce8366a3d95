/*
 * Binds AppointmentActivity's annotated fields and click handlers to its views, on top of the
 * toolbar and progress bindings made by the superclass constructor. The join and cancel buttons
 * are kept as fields and given debounced listeners that call getSession and cancelAppointment.
 * unbind reverses all of this, then lets the superclass clear its own fields.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressWithToolbarActivity_ViewBinding;

public class AppointmentActivity_ViewBinding extends BaseProgressWithToolbarActivity_ViewBinding {
  private AppointmentActivity target;

  private View joinButtonView;
  private View cancelButtonView;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Searches from the window's decor view, so it must run after setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.gpName = Utils.findRequiredViewAsType(source, R.id.appointment_name, "field 'gpName'", TextView.class);
    target.qualification = Utils.findRequiredViewAsType(source, R.id.appointment_qualification, "field 'qualification'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.appointment_time, "field 'time'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.appointment_photo, "field 'photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.appointment_btn, "field 'joinButton' and method 'getSession'");
    target.joinButton = Utils.castView(view, R.id.appointment_btn, "field 'joinButton'", Button.class);
    joinButtonView = view;
    // The DebouncingOnClickListener base class drops clicks that come in quick succession, so a
    // double tap does not start two session requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelButton' and method 'cancelAppointment'");
    target.cancelButton = Utils.castView(view, R.id.cancel_btn, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, matching cancelAppointment's View parameter.
        target.cancelAppointment(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gpName = null;
    target.qualification = null;
    target.time = null;
    target.photo = null;
    target.joinButton = null;
    target.cancelButton = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    // Runs last, after this class's own check, so a second unbind throws before it reaches the
    // superclass.
    super.unbind();
  }
}
