/*
 * Feeds a list of appointments into a RecyclerView and picks an upcoming or history row layout for
 * each item from isUpcoming. loadAppointments replaces the held list, drops cancelled entries and
 * refreshes everything. Each bound row looks up its case locally to fill in the doctor's photo,
 * name and qualification, and hands row clicks to the AppointmentClickListener supplied by the
 * host.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

/**
 * Adapter class used to populate the RecyclerViews that display the lists of appointments
 */
public class AppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. onCreateViewHolder gives the history layout to
     * any value other than UPCOMING.
     */
    private static final int VIEW_TYPE_UPCOMING = 1;
    private static final int VIEW_TYPE_HISTORY = 2;
    private final AppointmentClickListener listener;

    /**
     * Owned copy holding only non-cancelled appointments. Positions and getItemCount refer to this
     * list.
     */
    private List<Appointment> consults = new ArrayList<>();

    private Context ctx;

    /**
     * Default constructor for the AppointmentAdapter
     *
     * @param ctx The context of the calling Activity
     */
    AppointmentAdapter(Context ctx, AppointmentClickListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_UPCOMING) {
            View upcomingAppointment = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_consult_upcoming, parent, false);

            // Both layouts are wrapped in the same holder class, so onBindViewHolder can cast any
            // holder to it.
            viewHolder = new ViewHolderConsultation(upcomingAppointment);
        } else {
            View historicAppointment = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_consult_history, parent, false);

            viewHolder = new ViewHolderConsultation(historicAppointment);
        }
        return viewHolder;
    }

    /**
     * Method to determine how the ViewHolder object should be inflated
     *
     * @param position The position of the ViewHolder in the RecyclerView
     * @return An integer value that corresponds to the ViewHolder used
     */
    @Override
    public int getItemViewType(int position) {
        return consults.get(position).isUpcoming() ? VIEW_TYPE_UPCOMING : VIEW_TYPE_HISTORY;
    }

    /**
     * Method that fills the ViewHolder with the details of the appointment at the given position
     *
     * @param holder   The RecyclerView.ViewHolder used
     * @param position The position of the current item in the RecyclerView
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderConsultation consultationHolder = (ViewHolderConsultation) holder;

        final Appointment data = consults.get(position);

        // The case is read from CaseRepo on every bind. If it or its doctor is missing, the row
        // shows no doctor rather than the one a recycled row last showed.
        Case localCase = new CaseRepo().getLocalCase(data.getCaseId());
        Doctor doctor = localCase != null ? localCase.getDoctor() : null;
        if (doctor != null) {
            Glide.with(ctx)
                    .load(localCase.getDoctor().getPhotoUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.vector_account_circle)
                    .into(consultationHolder.photo);

            consultationHolder.name.setText(doctor.getDisplayName());
            consultationHolder.qualification.setText(doctor.getQualification());
        } else {
            Glide.with(ctx).clear(consultationHolder.photo);
            consultationHolder.photo.setImageResource(R.drawable.vector_account_circle);
            consultationHolder.name.setText(null);
            consultationHolder.qualification.setText(null);
        }

        // Dates work as group headers: a row hides its date when the row before has the same
        // formatted date. For example, dates of the 3rd, 3rd and 4th show the date on rows 0
        // and 2 only. Only neighbouring rows are compared.
        if (position > 0 && data.getFormattedDate().equals(consults.get(position - 1).getFormattedDate())) {
            consultationHolder.date.setVisibility(View.GONE);
        } else {
            consultationHolder.date.setVisibility(View.VISIBLE);
            consultationHolder.date.setText(data.getFormattedDate());
        }

        // History rows hide the time, leaving just the date.
        if (data.isUpcoming()) {
            consultationHolder.time.setVisibility(View.VISIBLE);
            consultationHolder.time.setText(data.getTime());
        } else {
            consultationHolder.time.setVisibility(View.GONE);
        }

        // Set on every bind so that a recycled row reports the appointment it shows now, captured
        // in the final data variable.
        consultationHolder.view.setOnClickListener(v -> listener.onAppointmentClick(data));
    }

    @Override
    public int getItemCount() {
        return consults.size();
    }

    /**
     * Method to load a list of Appointment objects into the adapter, skipping cancelled ones
     *
     * @param consults The list of Appointments for the adapter
     */
    public void loadAppointments(List<Appointment> consults) {
        // Filtering happens only here, so the caller's list is left unchanged and cancelled
        // entries never get a position.
        this.consults.clear();
        for (Appointment appointment : consults) {
            if (!appointment.isCancelled())
                this.consults.add(appointment);
        }
        // A full refresh with no diffing. It also rebinds neighbours, whose date headers depend on
        // the rows around them.
        notifyDataSetChanged();
    }

}
