/*
 * Assigns ContactFragment's seven view fields from the fragment's inflated view and clears them on
 * unbind. The base class binds its own fields first through super. unbind nulls this class's
 * fields before the base class releases its own. Each lookup throws, quoting the field
 * description, if the view is missing or has another type.
 */
package uk.co.jalnetec.myskindoctor.profile.contact;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment_ViewBinding;

public class ContactFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  /**
   * Nulled on unbind; a null value marks the bindings as already cleared, so a second unbind
   * throws IllegalStateException.
   */
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    super(target, source);

    this.target = target;

    target.supportPhoneNumberButton = Utils.findRequiredViewAsType(source, R.id.support_phone_number_button, "field 'supportPhoneNumberButton'", Button.class);
    target.supportEmailButton = Utils.findRequiredViewAsType(source, R.id.support_email_button, "field 'supportEmailButton'", Button.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", TextInputLayout.class);
    target.userEmailInput = Utils.findRequiredViewAsType(source, R.id.user_email_input, "field 'userEmailInput'", TextInputLayout.class);
    target.subjectInput = Utils.findRequiredViewAsType(source, R.id.subject_input, "field 'subjectInput'", TextInputLayout.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", TextInputLayout.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", Button.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the fragment object stays alive.
    target.supportPhoneNumberButton = null;
    target.supportEmailButton = null;
    target.nameInput = null;
    target.userEmailInput = null;
    target.subjectInput = null;
    target.messageInput = null;
    target.sendButton = null;

    super.unbind();
  }
}
