/*
 * Looks up the toolbar and title view of a BookConsultActivity and stores them on its fields;
 * unbind nulls them, and a second unbind throws because the target is already gone.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class BookConsultActivity_ViewBinding implements Unbinder {
  private BookConsultActivity target;

  @UiThread
  public BookConsultActivity_ViewBinding(BookConsultActivity target) {
    // With no source given, the window's decor view is searched, which contains the content view
    // the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookConsultActivity_ViewBinding(BookConsultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
