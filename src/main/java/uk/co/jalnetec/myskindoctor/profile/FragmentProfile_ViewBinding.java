/*
 * Connects FragmentProfile's annotated fields to views in the inflated layout and routes wallet
 * taps to onWalletClick. The constructor looks up every view by id and fails at once if one is
 * missing or of the wrong type. Unbind reverses this, so the fragment no longer holds a destroyed
 * view hierarchy. Base toolbar bindings are handled by the superclass, before this class's lookups
 * and after its cleanup.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment_ViewBinding;

public class FragmentProfile_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private FragmentProfile target;

  /**
   * Kept apart from target.wallet so its click listener can still be removed in unbind after that
   * field is nulled.
   */
  private View walletView;

  @UiThread
  public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description names both the field and the
    // click method in that error.
    view = Utils.findRequiredView(source, R.id.profile_wallet, "field 'wallet' and method 'onWalletClick'");
    target.wallet = Utils.castView(view, R.id.profile_wallet, "field 'wallet'", Button.class);
    walletView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap opens only one WalletActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick();
      }
    });
    target.photo = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'name'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", TextView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.profile_dob, "field 'dob'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'mobile'", TextView.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.profile_address1, "field 'address1'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.profile_address2, "field 'address2'", TextView.class);
    target.town = Utils.findRequiredViewAsType(source, R.id.profile_town, "field 'town'", TextView.class);
    target.postcode = Utils.findRequiredViewAsType(source, R.id.profile_postcode, "field 'postcode'", TextView.class);
    target.gpName = Utils.findRequiredViewAsType(source, R.id.profile_gp_name, "field 'gpName'", TextView.class);
    target.gpPostcode = Utils.findRequiredViewAsType(source, R.id.profile_gp_postcode, "field 'gpPostcode'", TextView.class);
    target.gpAddress1 = Utils.findRequiredViewAsType(source, R.id.profile_gp_address1, "field 'gpAddress1'", TextView.class);
    target.gdprEmail = Utils.findRequiredViewAsType(source, R.id.profile_gdpr_email, "field 'gdprEmail'", Switch.class);
    target.gdprPushNotifications = Utils.findRequiredViewAsType(source, R.id.profile_gdpr_push_notifications, "field 'gdprPushNotifications'", Switch.class);
  }

  @Override
  public void unbind() {
    FragmentProfile target = this.target;
    // A second call to unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallet = null;
    target.photo = null;
    target.name = null;
    target.email = null;
    target.dob = null;
    target.mobile = null;
    target.address1 = null;
    target.address2 = null;
    target.town = null;
    target.postcode = null;
    target.gpName = null;
    target.gpPostcode = null;
    target.gpAddress1 = null;
    target.gdprEmail = null;
    target.gdprPushNotifications = null;

    // Detaching the listener stops the button from keeping a reference back to this fragment.
    walletView.setOnClickListener(null);
    walletView = null;

    // Runs last so the superclass clears its own fields after this class's fields.
    super.unbind();
  }
}
