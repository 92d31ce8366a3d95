package uk.co.jalnetec.myskindoctor.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

/**
 * Extends the progress binding with the toolbar and title views. The superclass constructor binds
 * content and progress first, then this class binds its own two views from the same root. unbind
 * clears its own fields before calling super.unbind. Because target is nulled first, a second call
 * throws before it reaches the superclass.
 */
public class BaseProgressWithToolbarActivity_ViewBinding extends BaseProgressActivity_ViewBinding {
  /**
   * A separate field from the superclass's private target, so each level checks and clears only
   * its own state.
   */
  private BaseProgressWithToolbarActivity target;

  @UiThread
  public BaseProgressWithToolbarActivity_ViewBinding(BaseProgressWithToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseProgressWithToolbarActivity_ViewBinding(BaseProgressWithToolbarActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseProgressWithToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;

    // Releases content and progress; leaving this out would keep those views referenced.
    super.unbind();
  }
}
