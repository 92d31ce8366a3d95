/*
 * Shows an information screen before booking starts. The layout is inflated and its views bound,
 * then the text is filled with the support number and its links are made tappable. The button
 * replaces the booking content area with the time-picking step, and that step goes on the back
 * stack so Back returns here.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

public class PreBookingFragment extends BaseFragment {
  @BindView(R.id.pre_booking_text) TextView text;

  @Override
  public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pre_booking_info, container,false);
    // Binding must happen here, because onViewCreated reads text straight after this returns.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String supportNumber = WebUtil.getSupportNumber();
    // The string resource is a format pattern whose placeholder receives the support number.
    text.setText(String.format(getString(R.string.pre_booking_text), supportNumber));
    // Linkify scans the text already set, so it must run after setText. With Linkify.ALL, phone
    // numbers, web addresses and emails all become tappable.
    Linkify.addLinks(text, Linkify.ALL);
  }


  @OnClick(R.id.pre_booking_info_btn)
  public void onGetStartedClicked() {
    // Using replace rather than add removes this screen from the container. The back stack entry
    // restores it when the user presses Back.
    getActivity().getSupportFragmentManager().beginTransaction()
        .replace(R.id.book_consult_content, new PickTimeFragment(), "pick_time")
        .addToBackStack("pick_time")
        .commit();
  }

  @Override public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.APPOINTMENT_PRE_BOOKING_FRAGMENT;
  }
}
