/*
 * Lets the user pick a day on a calendar and lists that day's free slots; tapping one stores it in
 * the shared view model and moves to the confirm step. Slots come from the LiveData the activity
 * started downloading, so their arrival first shows today's slots, and each later date change
 * filters the same downloaded list again. An empty day shows the no-times message instead of a
 * list.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

/**
 * Used to allow the user to select the date and time they wish to have their new consultation
 */
public class PickTimeFragment extends BaseFragment {

  @BindView(R.id.calendar)
  CalendarView calendar;

  @BindView(R.id.time_recycler)
  RecyclerView recyclerView;

  @BindView(R.id.time_empty)
  TextView time_empty;

  private BookingViewModel viewModel;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.fragment_time, container, false);
    ButterKnife.bind(this, v);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    viewModel = ViewModelProviders.of(getActivity()).get(BookingViewModel.class);
    // getAvailableSlots is non-null only because the activity calls downloadAvailableSlots in its
    // onCreate; the view lifecycle owner stops updates once this view is destroyed.
    viewModel.getAvailableSlots().observe(getViewLifecycleOwner(), (s) -> this.loadUI(s));

    // Days before today cannot be selected.
    calendar.setMinDate(new Date().getTime());

    calendar.setOnDateChangeListener((cv, y, m, d) -> {
      Calendar c = Calendar.getInstance();
      // Month is zero-based in both the widget callback and Calendar.set, so it passes through
      // unchanged; only year and day of year matter for the match.
      c.set(y, m, d, 0, 0);
      showSlotsForDate(c);
    });

    return v;
  }

  private void showSlotsForDate(Calendar calendar) {
    List<TimeSlot> timeSlots = viewModel.getSlotsForDate(calendar);

    if (timeSlots.isEmpty()) {
      time_empty.setVisibility(View.VISIBLE);
    } else {
      time_empty.setVisibility(View.GONE);
    }

    SlotAdapter adapter = new SlotAdapter(timeSlots);
    recyclerView.setAdapter(adapter);
  }

  private void loadUI(ApiDataWrapper<List<TimeSlot>> slots) {
    // A failed download only shows a toast; the list and the empty message keep their previous
    // state.
    if (slots.isSuccess()) {
      Calendar c = Calendar.getInstance();
      c.setTime(new Date());
      showSlotsForDate(c);
    } else {
      Toast.makeText(getContext(), slots.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
  }

  private void goNext() {
    // The "confirm" tag is what the activity uses to find this step after a wallet top-up, and the
    // back stack entry lets back return to the time list.
    getActivity().getSupportFragmentManager().beginTransaction().
        replace(R.id.book_consult_content, new ConfirmConsultFragment(), "confirm")
        .addToBackStack("confirm")
        .commit();
  }

  @Override
  public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.APPOINTMENT_PICK_TIME_FRAGMENT;
  }

  class SlotViewHolder extends RecyclerView.ViewHolder {

    TextView text;

    SlotViewHolder(View cardView) {
      super(cardView);
      text = cardView.findViewById(R.id.item_text);
    }
  }

  /**
   * Raw adapter type, so onBindViewHolder casts each holder to SlotViewHolder, the only type
   * onCreateViewHolder makes.
   */
  class SlotAdapter extends RecyclerView.Adapter {

    private List<TimeSlot> timeSlots;

    public SlotAdapter(List<TimeSlot> timeSlots) {
      this.timeSlots = timeSlots;
    }

    @Override
    public int getItemCount() {
      return timeSlots.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_timeslot, parent, false);
      return new SlotViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final SlotViewHolder viewHolder = (SlotViewHolder) holder;
      final TimeSlot timeSlot = timeSlots.get(position);

      viewHolder.text.setText(timeSlot.getFormattedTime());
      // The slot must be stored before goNext, since the confirm step reads it as soon as its view
      // is created.
      viewHolder.text.setOnClickListener(v -> {
        getFragment().viewModel.setSelectedTimeSlot(timeSlot);
        getFragment().goNext();
      });
    }

    /**
     * Reaches the enclosing fragment, whose view model and navigation the click uses.
     */
    private PickTimeFragment getFragment() {
      return PickTimeFragment.this;
    }
  }
}
