/*
 * Last check before booking: shows the chosen slot's date and time, and on confirm books it
 * through the shared view model while a progress indicator replaces the content. Success schedules
 * event notifications and moves to the thank-you screen; an insufficient-credits failure for a
 * self-paying user opens the payment screen, after which the activity calls onConfirmClicked
 * again; any other failure shows the response's error message.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.BookAppointmentResponse;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.notifications.NotificationUtils;
import uk.co.jalnetec.myskindoctor.profile.StripePayActivity;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;

/**
 * Used to confirm the date and time of a consultation before completing the booking
 */
public class ConfirmConsultFragment extends BaseFragment {

  @BindView(R.id.confirm_consult_date)
  TextView date;

  @BindView(R.id.confirm_consult_time)
  TextView time;

  @BindView(R.id.content)
  View content;

  @BindView(R.id.progress)
  View progress;

  private BookingViewModel viewModel;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_confirm_consult, container, false);
    ButterKnife.bind(this, v);
    // The activity-scoped view model already holds the slot picked on the previous screen, so
    // loadUI can read it straight away.
    viewModel = ViewModelProviders.of(getActivity()).get(BookingViewModel.class);

    loadUI();

    return v;
  }

  private void loadUI() {
    date.setText(viewModel.getSelectedTimeSlot().getFormattedDate());
    time.setText(viewModel.getSelectedTimeSlot().getFormattedTime());
  }

  /**
   * Also called by the activity after a wallet top-up, which finds this fragment by its "confirm"
   * tag.
   */
  @OnClick(R.id.confirm_consult_btn)
  public void onConfirmClicked() {
    showProgress(true);
    // Observed with the view as owner, so no answer reaches this screen once it is left.
    viewModel.bookAppointment().observe(getViewLifecycleOwner(), this::onBook);
  }

  private void onBook(ApiDataWrapper<BookAppointmentResponse> response) {
    if (response.isSuccess()) {
      // The appointment in the response supplies the id, start and expert name passed to the
      // notification helper.
      Appointment appointment = response.getData().getAppointment();

      // Notifications
      NotificationUtils.createEventNotifications(
              appointment.getId(), appointment.getStart(), appointment.getExpertName());

      // Added to the back stack like the earlier steps; the thank-you screen then finishes the
      // activity itself.
      getActivity().getSupportFragmentManager().beginTransaction()
          .replace(R.id.book_consult_content,
              new BookingThankYouFragment(), "ta").addToBackStack("ta").commit();
    } else {
      // The content comes back before either branch, so the user can retry or read the error.
      showProgress(false);

      // Only self-paying users short of credits go to payment; anyone else sees the error text
      // like any other failure.
      if(viewModel.isSelfPaying() && response.isInsufficientCreditsError()) {
        Intent intent = new Intent(getActivity(), StripePayActivity.class);
        // The credit type goes as an extra, and this flow always asks for video-only credit.
        intent.putExtra("credit_type_selected", CreditTypeEnum.VIDEO_ONLY);
        // Started from the activity, so the activity's result handler sees request code 2002.
        getActivity().startActivityForResult(intent, 2002);
      } else {
        Toast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  void showProgress(final boolean show) {
    // Fade between the content and the progress indicator
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    // Visibility is set before the fade and again when it ends, so each view settles in the state
    // matching show once its animation finishes.
    content.setVisibility(show ? View.GONE : View.VISIBLE);
    content.animate().setDuration(shortAnimTime).alpha(
        show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        content.setVisibility(show ? View.GONE : View.VISIBLE);
      }
    });

    progress.setVisibility(show ? View.VISIBLE : View.GONE);
    progress.animate().setDuration(shortAnimTime).alpha(
        show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
      }
    });
  }

  @Override
  public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.APPOINTMENT_CONFIRM_CONSULT_FRAGMENT;
  }
}
