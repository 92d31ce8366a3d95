/*
 * Connects Wizard3GPInfoFragment to its layout. The constructor finds each bound view by id,
 * assigns it to the fragment's fields and sends finish-button taps to finishWizard. unbind clears
 * those fields and the button's listener, and throws if it runs twice.
 */
package uk.co.jalnetec.myskindoctor.login.wizard;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;

public class Wizard3GPInfoFragment_ViewBinding implements Unbinder {
  private Wizard3GPInfoFragment target;

  /**
   * The finish button is kept so that unbind can detach its listener.
   */
  private View finishButtonView;

  @UiThread
  public Wizard3GPInfoFragment_ViewBinding(final Wizard3GPInfoFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the lookup throw, with the field named in the message.
    target.gpName = Utils.findRequiredViewAsType(source, R.id.wizard_3_gp_name, "field 'gpName'", EditText.class);
    target.gpAddress = Utils.findRequiredViewAsType(source, R.id.wizard_3_gp_address, "field 'gpAddress'", EditText.class);
    target.gpPostcode = Utils.findRequiredViewAsType(source, R.id.wizard_3_gp_postcode, "field 'gpPostcode'", EditText.class);
    target.gpNameInput = Utils.findRequiredViewAsType(source, R.id.wizard_3_gp_name_input, "field 'gpNameInput'", TextInputLayout.class);
    target.gpAddressInput = Utils.findRequiredViewAsType(source, R.id.wizard_3_gp_address_input, "field 'gpAddressInput'", TextInputLayout.class);
    target.gpPostcodeInput = Utils.findRequiredViewAsType(source, R.id.wizard_3_gp_postcode_input, "field 'gpPostcodeInput'", TextInputLayout.class);
    target.progress = Utils.findRequiredView(source, R.id.w3_progress, "field 'progress'");
    target.form = Utils.findRequiredView(source, R.id.w3_form, "field 'form'");
    view = Utils.findRequiredView(source, R.id.wizard_3_finish, "method 'finishWizard'");
    finishButtonView = view;
    // The debouncing listener collapses taps in quick succession before they reach finishWizard,
    // which limits repeated save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishWizard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Wizard3GPInfoFragment target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding its views after they are gone.
    target.gpName = null;
    target.gpAddress = null;
    target.gpPostcode = null;
    target.gpNameInput = null;
    target.gpAddressInput = null;
    target.gpPostcodeInput = null;
    target.progress = null;
    target.form = null;

    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
