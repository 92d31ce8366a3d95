/*
 * Shows the self-pay options layout and reports the photo-only button press to the host activity,
 * which must implement OnFragmentInteractionListener.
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

public class SelfPayOptionsFragment extends BaseFragment {

    private OnFragmentInteractionListener listener;

    public SelfPayOptionsFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_self_pay_options, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is captured as the listener here; attaching to a host that lacks the interface
        // fails at once with a RuntimeException rather than later on a click.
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
        // Released on detach so the fragment keeps no reference to an activity that is going away.
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onPaymentOptionSelected(CreditTypeEnum creditTypeEnum);
        void goToUpgradePhotoOption();
    }

    /**
     * Wired through the view binding made in onCreateView; it calls goToUpgradePhotoOption, not
     * onPaymentOptionSelected.
     */
    @OnClick(R.id.photoOnlyButton)
    public void onClickPhotoOnly() {
        listener.goToUpgradePhotoOption();
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.PAYMENT_SELF_PAY_OPTIONS_FRAGMENT;
    }
}
