/*
 * Shows the user's appointments in a three-tab pager (all, upcoming, history) under a
 * swipe-to-refresh layout. Every onResume and every pull to refresh asks the activity-scoped
 * MainViewModel for appointments. On success the pager adapter splits the list by isUpcoming and
 * passes each part to the page fragments it has created. On failure a toast shows the error. The
 * spinner is switched on before the request and off when the result arrives.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.main.MainViewModel;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

/**
 * A {@link BaseToolbarFragment} subclass.
 * <p>
 * The ConsultsFragment will display the users appointments, consisting of a list of all appointments,
 * a list of upcoming appointments, and a list of historic appointments.
 */
public class ConsultsFragment extends BaseToolbarFragment {

    @BindView(R.id.consults_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.consults_pager)
    ViewPager pager;

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    MainViewModel viewModel;

    ConsultsPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consults, container, false);
        ButterKnife.bind(this, view);

        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

        // The pages are this fragment's children, so they go and come back with it.
        adapter = new ConsultsPagerAdapter(getChildFragmentManager());
        // A limit of 6 is more than the three pages, so once the pager lays out every page stays
        // created and loadAppointments can reach each one.
        pager.setOffscreenPageLimit(6);
        pager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.consults_tab);
        tabLayout.setupWithViewPager(pager);

        // Pull to refresh runs the same load as onResume.
        refreshLayout.setOnRefreshListener(this::loadAppointments);

        return view;
    }

    private void loadAppointments() {
        refreshLayout.setRefreshing(true);
        // Observed with the view as owner, so no answer reaches this screen once its view is gone.
        viewModel.getAppointments().observe(getViewLifecycleOwner(), this::onLoadAppointments);
    }

    private void onLoadAppointments(ApiDataWrapper<List<Appointment>> wrapper) {
        refreshLayout.setRefreshing(false);
        // Only pages already created through getItem receive the list. A page created later stays
        // empty until the next load.
        if (wrapper.isSuccess())
            adapter.loadAppointments(wrapper.getData());
        else
            Toast.makeText(getContext(), wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on every resume refreshes the lists whenever the user comes back, for example
        // from AppointmentActivity.
        loadAppointments();
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.my_consults;
    }

    @Override
    protected int getToolbarColourResource() {
        return R.color.blue;
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.MAIN_CONSULTS_FRAGMENT;
    }

    /**
     * Keeps its own references to the three pages so loadAppointments can update them directly,
     * those the manager restores without getItem too.
     */
    public class ConsultsPagerAdapter extends FragmentStatePagerAdapter {

        ConsultsAllFragment all;
        ConsultsHistoryFragment history;
        ConsultsUpcomingFragment upcoming;

        ConsultsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is all and 1 is upcoming. Every other position, which in practice is 2,
            // is history, matching getItem's order.
            if (position == 0)
                return getString(R.string.all);
            else if (position == 1)
                return getString(R.string.upcoming);
            else
                return getString(R.string.history);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is created once and then cached. The default branch serves position 2.
            switch (i) {
                case 0:
                    if (this.all == null)
                        this.all = new ConsultsAllFragment();

                    return this.all;
                case 1:
                    if (this.upcoming == null)
                        this.upcoming = new ConsultsUpcomingFragment();

                    return this.upcoming;
                default:
                    if (this.history == null)
                        this.history = new ConsultsHistoryFragment();

                    return this.history;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            Fragment page = (Fragment) super.instantiateItem(container, i);
            switch (i) {
                case 0:
                    this.all = (ConsultsAllFragment) page;
                    break;
                case 1:
                    this.upcoming = (ConsultsUpcomingFragment) page;
                    break;
                default:
                    this.history = (ConsultsHistoryFragment) page;
            }
            return page;
        }

        /**
         * Every appointment lands in exactly one of upcoming or history, while the all page gets
         * the whole list. Cancelled entries are removed later by each page's adapter. For example,
         * three appointments with one upcoming give lists of 3, 1 and 2.
         */
        void loadAppointments(List<Appointment> allConsults) {
            List<Appointment> upcomingConsults = new ArrayList<>();
            List<Appointment> historyConsults = new ArrayList<>();

            for (Appointment appointment : allConsults) {
                if (appointment.isUpcoming())
                    upcomingConsults.add(appointment);
                else
                    historyConsults.add(appointment);
            }

            // The null checks skip pages that getItem has not created yet.
            if (this.all != null)
                this.all.loadConsults(allConsults);

            if (this.upcoming != null)
                this.upcoming.loadConsults(upcomingConsults);

            if (this.history != null)
                this.history.loadConsults(historyConsults);
        }
    }
}
