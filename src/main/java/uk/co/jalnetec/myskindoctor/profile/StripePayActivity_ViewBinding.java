/*
 * Connects StripePayActivity's annotated fields to views found by id and wires the buy and skip
 * buttons to onBuy and onClickSkip. Each lookup fails at once on a missing or wrongly typed view.
 * Unbind nulls every field and removes both click listeners so the activity's views can be
 * released. The progress base's bindings are made first in the constructor and cleared last in
 * unbind.
 */
package uk.co.jalnetec.myskindoctor.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseProgressActivity_ViewBinding;

public class StripePayActivity_ViewBinding extends BaseProgressActivity_ViewBinding {
  private StripePayActivity target;

  private View payButtonView;

  private View skipButtonView;

  @UiThread
  public StripePayActivity_ViewBinding(StripePayActivity target) {
    // For an activity, the search root is the window's decor view, which holds everything set by
    // setContentView; binding must therefore come after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripePayActivity_ViewBinding(StripePayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is not of the stated type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitle'", TextView.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.optionType, "field 'optionView'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.stripe_amount, "field 'amount'", TextView.class);
    target.mCardNumberField = Utils.findRequiredViewAsType(source, R.id.stripe_card_number, "field 'mCardNumberField'", EditText.class);
    target.mCardNumberLayout = Utils.findRequiredViewAsType(source, R.id.stripe_card_number_input, "field 'mCardNumberLayout'", TextInputLayout.class);
    target.mCardExpiryMonthField = Utils.findRequiredViewAsType(source, R.id.stripe_expiry_month, "field 'mCardExpiryMonthField'", EditText.class);
    target.mCardExpiryMonthLayout = Utils.findRequiredViewAsType(source, R.id.stripe_expiry_month_input, "field 'mCardExpiryMonthLayout'", TextInputLayout.class);
    target.mCardExpiryYearField = Utils.findRequiredViewAsType(source, R.id.stripe_expiry_year, "field 'mCardExpiryYearField'", EditText.class);
    target.mCardExpiryYearLayout = Utils.findRequiredViewAsType(source, R.id.stripe_expiry_year_input, "field 'mCardExpiryYearLayout'", TextInputLayout.class);
    target.mCardSecurityCodeField = Utils.findRequiredViewAsType(source, R.id.stripe_cvc, "field 'mCardSecurityCodeField'", EditText.class);
    target.mCardSecurityCodeLayout = Utils.findRequiredViewAsType(source, R.id.stripe_cvc_layout, "field 'mCardSecurityCodeLayout'", TextInputLayout.class);
    // Looked up as a plain View first because it serves both the payButton field and the onBuy
    // click.
    view = Utils.findRequiredView(source, R.id.stripe_buy_button, "field 'payButton' and method 'onBuy'");
    target.payButton = Utils.castView(view, R.id.stripe_buy_button, "field 'payButton'", Button.class);
    payButtonView = view;
    // The tapped view is passed to onBuy, which uses its window token to hide the keyboard;
    // debouncing drops a tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy(p0);
      }
    });
    // Same pattern for skip; onClickSkip does not use the view it receives.
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onClickSkip'");
    target.skipButton = Utils.castView(view, R.id.skipButton, "field 'skipButton'", Button.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StripePayActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.optionView = null;
    target.amount = null;
    target.mCardNumberField = null;
    target.mCardNumberLayout = null;
    target.mCardExpiryMonthField = null;
    target.mCardExpiryMonthLayout = null;
    target.mCardExpiryYearField = null;
    target.mCardExpiryYearLayout = null;
    target.mCardSecurityCodeField = null;
    target.mCardSecurityCodeLayout = null;
    target.payButton = null;
    target.skipButton = null;

    // Listeners are removed through the saved views because the target's button fields are already
    // null at this point.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    // The superclass clears its own fields after this class's fields are cleared.
    super.unbind();
  }
}
