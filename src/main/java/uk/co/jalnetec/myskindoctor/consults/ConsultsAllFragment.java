/*
 * One page of the consults pager: a RecyclerView backed by AppointmentAdapter, plus an empty-state
 * message. The host activity must implement AppointmentClickListener, because it is cast to one
 * when the adapter is built. loadConsults works only after onCreateView has created the adapter.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;

public class ConsultsAllFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    TextView emptyView;

    AppointmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast happens here, so an activity that does not implement the listener fails when
        // the view is created.
        adapter = new AppointmentAdapter(getContext(), (AppointmentClickListener) getActivity());
        recyclerView.setAdapter(adapter);

        emptyView.setText(R.string.no_appointments);
        return view;
    }

    public void loadConsults(List<Appointment> consults) {
        adapter.loadAppointments(consults);

        // The empty message follows the rows shown, cancelled appointments left out.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
