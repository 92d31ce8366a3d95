/*
 * Connects Wizard1PersonalFragment to its inflated layout. The constructor looks up every bound
 * view by id, stores it in the fragment's fields and routes taps on the next button to goNext.
 * unbind reverses this by clearing the fragment's view fields and the button's click listener, and
 * it may run only once per instance.
 */
package uk.co.jalnetec.myskindoctor.login.wizard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;

public class Wizard1PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  private Wizard1PersonalFragment target;

  /**
   * The next button is kept so that unbind can remove its click listener.
   */
  private View nextButtonView;

  @UiThread
  public Wizard1PersonalFragment_ViewBinding(final Wizard1PersonalFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type,
    // so the layout and the fields must stay in step.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.wizard_1_first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.wizard_1_last_name, "field 'lastName'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.wizard_1_dob, "field 'dob'", TextView.class);
    target.postcode = Utils.findRequiredViewAsType(source, R.id.wizard_1_postcode, "field 'postcode'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.wizard_1_address, "field 'address'", EditText.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.wizard_1_mobile_number, "field 'mobileNumber'", EditText.class);
    target.firstNameInput = Utils.findRequiredViewAsType(source, R.id.wizard_1_first_name_input, "field 'firstNameInput'", TextInputLayout.class);
    target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.wizard_1_last_name_input, "field 'lastNameInput'", TextInputLayout.class);
    target.postcodeInput = Utils.findRequiredViewAsType(source, R.id.wizard_1_postcode_input, "field 'postcodeInput'", TextInputLayout.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.wizard_1_address_input, "field 'addressInput'", TextInputLayout.class);
    target.mobileNumberInput = Utils.findRequiredViewAsType(source, R.id.wizard_1_mobile_number_input, "field 'mobileNumberInput'", TextInputLayout.class);
    target.progress = Utils.findRequiredView(source, R.id.w1_progress, "field 'progress'");
    target.form = Utils.findRequiredView(source, R.id.w1_form, "field 'form'");
    view = Utils.findRequiredView(source, R.id.wizard_1_next, "method 'goNext'");
    nextButtonView = view;
    // Taps in quick succession are collapsed by the debouncing listener before they reach goNext.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Wizard1PersonalFragment target = this.target;
    // A second unbind throws here rather than failing later on the null button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its view is gone.
    target.firstName = null;
    target.lastName = null;
    target.dob = null;
    target.postcode = null;
    target.address = null;
    target.mobileNumber = null;
    target.firstNameInput = null;
    target.lastNameInput = null;
    target.postcodeInput = null;
    target.addressInput = null;
    target.mobileNumberInput = null;
    target.progress = null;
    target.form = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
