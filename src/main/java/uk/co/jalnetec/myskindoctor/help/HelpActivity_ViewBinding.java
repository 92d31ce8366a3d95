/*
 * Fills HelpActivity's webView from the view tree and clears it again on unbind. The superclass
 * constructor binds the base toolbar fields first. unbind nulls this class's field before calling
 * super, and a second unbind throws because target is already null.
 */
package uk.co.jalnetec.myskindoctor.help;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class HelpActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
