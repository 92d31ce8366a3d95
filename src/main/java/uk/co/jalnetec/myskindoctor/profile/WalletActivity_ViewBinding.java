/*
 * Assigns WalletActivity's recycler and balance fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view. unbind nulls both fields before the
 * base class releases its own.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressActivity_ViewBinding;

public class WalletActivity_ViewBinding extends BaseProgressActivity_ViewBinding {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, quoting the field description, if the id is missing or points to a view of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recycler, "field 'recyclerView'", RecyclerView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'balance'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.balance = null;

    super.unbind();
  }
}
