/*
 * Binds the toolbar and its title text view from a fragment's root view into the
 * BaseToolbarFragment fields, and nulls them again on unbind. Construction needs the inflated
 * view, and each binding can be unbound only once.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class BaseToolbarFragment_ViewBinding implements Unbinder {
  private BaseToolbarFragment target;

  @UiThread
  public BaseToolbarFragment_ViewBinding(BaseToolbarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is not of the given
    // class, so the layout must contain both ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseToolbarFragment target = this.target;
    // The target is cleared before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
