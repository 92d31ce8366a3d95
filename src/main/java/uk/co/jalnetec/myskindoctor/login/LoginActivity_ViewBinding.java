/*
 * Looks up each view that LoginActivity marks with BindView in a root view and stores it in the
 * matching field, then nulls them all on unbind. It implements Unbinder directly rather than
 * extending a base binding, so it binds the toolbar and title itself. unbind clears target first,
 * so a second call throws IllegalStateException instead of running twice.
 */
package uk.co.jalnetec.myskindoctor.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the quoted field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'emailView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordView'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.login_email_input, "field 'emailInput'", TextInputLayout.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'passwordInput'", TextInputLayout.class);
    // progressView and loginFormView are plain View fields, so no type is checked for them.
    target.progressView = Utils.findRequiredView(source, R.id.login_progress, "field 'progressView'");
    target.loginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'loginFormView'");
    target.swap = Utils.findRequiredViewAsType(source, R.id.register_login_swap, "field 'swap'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.emailView = null;
    target.passwordView = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.progressView = null;
    target.loginFormView = null;
    target.swap = null;
  }
}
