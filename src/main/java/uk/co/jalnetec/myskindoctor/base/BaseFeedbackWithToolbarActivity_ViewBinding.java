package uk.co.jalnetec.myskindoctor.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

/**
 * Binds and releases the toolbar views of a BaseFeedbackWithToolbarActivity. The one-argument
 * constructor searches the window's decor view. Utils.findRequiredViewAsType fails with an
 * exception if either id is missing or has the wrong view type. unbind nulls the fields and can
 * run only once.
 */
public class BaseFeedbackWithToolbarActivity_ViewBinding implements Unbinder {
  private BaseFeedbackWithToolbarActivity target;

  @UiThread
  public BaseFeedbackWithToolbarActivity_ViewBinding(BaseFeedbackWithToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFeedbackWithToolbarActivity_ViewBinding(BaseFeedbackWithToolbarActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFeedbackWithToolbarActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
