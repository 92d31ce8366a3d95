package uk.co.jalnetec.myskindoctor.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

/**
 * Binds the required content and progress views of a BaseProgressActivity by id, using the
 * window's decor view when no root is given. Utils.findRequiredView fails with an exception if
 * either view is missing. unbind nulls both fields and throws if it is called a second time.
 */
public class BaseProgressActivity_ViewBinding implements Unbinder {
  private BaseProgressActivity target;

  @UiThread
  public BaseProgressActivity_ViewBinding(BaseProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseProgressActivity_ViewBinding(BaseProgressActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.progress = null;
  }
}
