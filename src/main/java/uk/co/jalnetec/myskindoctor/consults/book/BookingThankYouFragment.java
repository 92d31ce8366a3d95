/*
 * Shows the last booking screen: the doctor of the case being booked and the chosen slot, both
 * read from the BookingViewModel shared across the activity, with an OK button that ends the flow.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public class BookingThankYouFragment extends BaseFragment {

  @BindView(R.id.book_thanks_photo)
  ImageView photo;

  @BindView(R.id.book_thanks_name)
  TextView name;

  @BindView(R.id.book_thanks_qualification)
  TextView qualification;

  @BindView(R.id.book_thanks_time)
  TextView time;

  BookingViewModel viewModel;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_booking_thank_you, container, false);
    ButterKnife.bind(this, v);
    // Scoped to the activity, so this is the same instance in which the activity set the case id
    // and the time picker stored the selected slot.
    viewModel = ViewModelProviders.of(getActivity()).get(BookingViewModel.class);

    loadUI();

    return v;
  }

  private void loadUI() {
    Doctor doctor = viewModel.getCase().getDoctor();
    // With no doctor on the case, photo, name and qualification keep what the layout shows, and
    // only the time is filled in.
    if(doctor != null) {
      // Glide crops the photo into a circle and shows the account icon until the image arrives.
      Glide.with(getContext())
          .load(doctor.getPhotoUrl())
          .apply(RequestOptions.circleCropTransform())
          .placeholder(R.drawable.vector_account_circle)
          .into(photo);
      name.setText(doctor.getDisplayName());
      qualification.setText(doctor.getQualification());
    }

    time.setText(viewModel.getSelectedTimeSlot().getFormattedTimeAndDate());
  }

  @OnClick(R.id.book_thanks_ok_btn)
  public void onNextClicked() {
    // Finishes the whole activity instead of popping the back stack, so back cannot lead to the
    // confirm step again.
    getActivity().finish();
  }

  @Override
  public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.APPOINTMENT_BOOKING_THANK_YOU_FRAGMENT;
  }
}
