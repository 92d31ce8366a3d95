/*
 * Binds ProblemsFragment's pager, refresh layout and add button by id, and sends add-button clicks
 * to onAddProblemClicked. The base toolbar binding runs first through super. unbind clears these
 * fields and the click listener, then lets the base binding clear its own.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment_ViewBinding;

public class ProblemsFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ProblemsFragment target;

  private View addButtonView;

  @UiThread
  public ProblemsFragment_ViewBinding(final ProblemsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.problems_pager, "field 'pager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.problems_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click method. The view is kept in addButtonView so
    // unbind can detach the listener.
    target.addButton = Utils.castView(view = Utils.findRequiredView(source, R.id.problems_fab, "field 'addButton' and method 'onAddProblemClicked'"), R.id.problems_fab, "field 'addButton'", FloatingActionButton.class);
    addButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment, so a
    // quick double tap does not start the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddProblemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProblemsFragment target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.refreshLayout = null;
    target.addButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;

    // The base binding is cleared last, after this class's own fields and listener.
    super.unbind();
  }
}
