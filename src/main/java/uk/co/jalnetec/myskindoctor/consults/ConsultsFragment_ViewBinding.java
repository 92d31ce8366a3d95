/*
 * Wires a ConsultsFragment's swipe-refresh layout and view pager from its inflated view, after the
 * base binding has set the toolbar fields. Unbind clears the fragment's two fields before handing
 * over to the base class, so the base unbind always runs last.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment_ViewBinding;

/**
 * Binds the refresh layout and pager of a ConsultsFragment after the base toolbar fields.
 */
public class ConsultsFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ConsultsFragment target;

  @UiThread
  public ConsultsFragment_ViewBinding(ConsultsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.consults_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.consults_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ConsultsFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.pager = null;

    super.unbind();
  }
}
