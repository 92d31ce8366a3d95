/*
 * Looks up the six ChangePasswordActivity views by id and assigns them into the activity, after
 * the parent progress-and-toolbar binding has done its part. Three are TextInputLayouts used for
 * showing errors, and three are the TextInputEditTexts inside them used for reading input. unbind
 * nulls the same six fields and then calls the parent's unbind.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressWithToolbarActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding extends BaseProgressWithToolbarActivity_ViewBinding {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches from the window's decor view, so the ids must be in the layout the activity set as
    // its content before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.oldInput = Utils.findRequiredViewAsType(source, R.id.change_password_old_input, "field 'oldInput'", TextInputLayout.class);
    target.password_old = Utils.findRequiredViewAsType(source, R.id.change_password_old, "field 'password_old'", TextInputEditText.class);
    target.newInput = Utils.findRequiredViewAsType(source, R.id.change_password_new_input, "field 'newInput'", TextInputLayout.class);
    target.password_new = Utils.findRequiredViewAsType(source, R.id.change_password_new, "field 'password_new'", TextInputEditText.class);
    target.newInput2 = Utils.findRequiredViewAsType(source, R.id.change_password_new2_input, "field 'newInput2'", TextInputLayout.class);
    target.password_new2 = Utils.findRequiredViewAsType(source, R.id.change_password_new2, "field 'password_new2'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Throws on a second call because the first call cleared target, so the view fields are nulled
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldInput = null;
    target.password_old = null;
    target.newInput = null;
    target.password_new = null;
    target.newInput2 = null;
    target.password_new2 = null;

    super.unbind();
  }
}
