/*
 * Offers two choices in the self-pay upgrade layout and reports each to the host as a credit type:
 * the upgrade button asks for PHOTO_VIDEO, the continue button for PHOTO_ONLY. The host must
 * implement OnFragmentInteractionListener; it is captured on attach and released on detach.
 */
package uk.co.jalnetec.myskindoctor.profile.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

public class SelfPayUpgradeFragment extends BaseFragment {

    private OnFragmentInteractionListener listener;

    public SelfPayUpgradeFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_self_pay_upgrade, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the interface,
        // instead of failing on the first click.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Has only onPaymentOptionSelected, so every button here ends in a credit type choice handed
     * to the host.
     */
    public interface OnFragmentInteractionListener {
        void onPaymentOptionSelected(CreditTypeEnum creditTypeEnum);
    }

    @OnClick(R.id.upgradeButton)
    public void onClickUpgrade() {
        listener.onPaymentOptionSelected(CreditTypeEnum.PHOTO_VIDEO);
    }

    /**
     * Continuing without the upgrade selects PHOTO_ONLY.
     */
    @OnClick(R.id.continueButton)
    public void onClickContinue() {
        listener.onPaymentOptionSelected(CreditTypeEnum.PHOTO_ONLY);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.PAYMENT_SELF_PAY_UPGRADE_FRAGMENT;
    }
}
