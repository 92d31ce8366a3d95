package uk.co.jalnetec.myskindoctor.consults.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

/**
 * Used to facilitate selection, confirmation, and completion of an expert selected by
 * the user for online assessment
 */
public class BookConsultActivity extends BaseActivity {

  public static final String ARG_CASE_ID = "my_skin_book_case_id";
  private static final String STATE_SELECTED_SLOT = "selected_slot";

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.toolbarTitleView)
  TextView toolbarTitle;

  int caseId;

  private BookingViewModel viewModel;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_book_consult);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbarTitle.setText(R.string.book_cons);

    // On first launch the case id comes from the intent, defaulting to -1 when absent; after
    // recreation it comes from the saved state so it survives rotation.
    if(savedInstanceState == null) {
      caseId = getIntent().getIntExtra(ARG_CASE_ID, -1);
    } else {
      caseId = savedInstanceState.getInt(ARG_CASE_ID);
    }

    viewModel = ViewModelProviders.of(this).get(BookingViewModel.class);

    // The case id must be set before downloading, since the slot request reads it. A view model
    // made anew after the process was killed gets back the slot the later steps show.
    viewModel.setCaseId(caseId);
    if (savedInstanceState != null) {
      viewModel.setSelectedTimeSlot((TimeSlot) savedInstanceState.getSerializable(STATE_SELECTED_SLOT));
    }
    viewModel.downloadAvailableSlots();

    // Fragments are restored by the framework after recreation, so the first screen is only added
    // on a fresh start to avoid stacking a duplicate.
    if(savedInstanceState == null) {
      openPreBookingInfoFragment();
    }
  }

  @Override
  public void onBackPressed() {
    // The first screen is on the back stack too, so popping it alone would leave an empty
    // container; finishing here closes the whole flow instead.
    if(getSupportFragmentManager().findFragmentById(R.id.book_consult_content) instanceof PreBookingFragment) {
      finish();
    }
    super.onBackPressed();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putInt(ARG_CASE_ID, caseId);
    outState.putSerializable(STATE_SELECTED_SLOT, viewModel.getSelectedTimeSlot());
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
    }

    return super.onOptionsItemSelected(item);
  }

  private void openPreBookingInfoFragment() {
    getSupportFragmentManager().beginTransaction().replace(R.id.book_consult_content,
        new PreBookingFragment(), "pre_book").addToBackStack("pre_book").commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {

    // 2002 is the request code used when the wallet top-up screen is started from the confirm
    // step.
    if (requestCode == 2002 && resultCode == RESULT_OK) {

      // wallet top up complete, can continue with payment: the confirm step books again and, on
      // success, shows the thank-you screen
      Handler handler = new Handler();
      // Posting defers the booking until after the result has been delivered, rather than starting
      // it inside the result callback.
      handler.post(new Runnable() {
        @Override
        public void run() {
          ((ConfirmConsultFragment) getSupportFragmentManager().findFragmentByTag("confirm"))
              .onConfirmClicked();
        }
      });

    } else {
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.DEFAULT;
  }
}
