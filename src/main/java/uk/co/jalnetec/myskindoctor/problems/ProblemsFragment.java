/*
 * Hosts the skin-problems screen: a three-tab pager, a pull-to-refresh layout and an add button.
 * onResume, a swipe and refresh() all run the same chain. loadCases starts the spinner and
 * observes the user. loadUser saves a successful user and then observes the cases. onLoadCases
 * stops the spinner, then either gives the list to the pager adapter or shows the error in a
 * toast, and decides whether the add button shows. The pager adapter splits the cases into
 * diagnosed and undiagnosed lists, sorts each one, and pushes them to whichever pages exist.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.content.Intent;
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
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseToolbarFragment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.main.MainActivity;
import uk.co.jalnetec.myskindoctor.main.MainViewModel;
import uk.co.jalnetec.myskindoctor.problems.add_problem.AddProblemActivity;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class ProblemsFragment extends BaseToolbarFragment {

    @BindView(R.id.problems_fab)
    FloatingActionButton addButton;
    @BindView(R.id.problems_pager)
    ViewPager pager;
    @BindView(R.id.problems_refresh)
    SwipeRefreshLayout refreshLayout;

    ProblemsPagerAdapter adapter;
    MainViewModel viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_problems, container, false);
        ButterKnife.bind(this, view);

        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        adapter = new ProblemsPagerAdapter(getChildFragmentManager());
        // A limit of 6 is above the three pages, so once laid out every page stays created and
        // keeps its cached reference for loadCases.
        pager.setOffscreenPageLimit(6);
        pager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.problems_tab);
        tabLayout.setupWithViewPager(pager);

        // The view model is scoped to the activity, so it is the same instance the activity and
        // its other fragments get.
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        refreshLayout.setOnRefreshListener(() -> loadCases());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCases();
    }

    private void loadCases() {
        refreshLayout.setRefreshing(true);
        // Observing with the view lifecycle owner stops delivery once this fragment's view is
        // destroyed, so results do not reach unbound views.
        viewModel.getUser().observe(this.getViewLifecycleOwner(), this::loadUser);
    }

    private void loadUser(ApiDataWrapper<User> userWrapper) {
        // The user is saved only when the load succeeded and returned non-null data.
        if (userWrapper.isSuccess()) {
          if (userWrapper.getData() != null) {
            viewModel.saveUser(userWrapper.getData());
          }
        }
      // The cases are requested whether or not the user load succeeded.
      viewModel.getCases().observe(this.getViewLifecycleOwner(), this::onLoadCases);
    }

    private void onLoadCases(ApiDataWrapper<List<Case>> wrapper) {
        // The spinner stops on both success and failure.
        refreshLayout.setRefreshing(false);
        if (wrapper.isSuccess()) {
            adapter.loadCases(wrapper.getData());
        } else {
            Toast.makeText(getContext(), wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        // The button's visibility is set again after every result, including failed ones, from the
        // view model's rule on the returned data.
        if (wrapper != null && viewModel.canAddNewCase(wrapper.getData())) {
            addButton.show();
        } else {
            addButton.hide();
        }
    }

    @OnClick(R.id.problems_fab)
    public void onAddProblemClicked() {
        Intent intent = new Intent(getContext(), AddProblemActivity.class);
        // Started from the activity, so the result goes to the activity, not this fragment.
        getActivity().startActivityForResult(intent, MainActivity.ADD_PROBLEM_REQUEST);
    }

    /**
     * This public reload runs the same chain as onResume and a swipe.
     */
    public void refresh() {
        loadCases();
    }

    /**
     * This and the next two overrides give the base toolbar fragment this screen's green colour,
     * title and help-screen key.
     */
    @Override
    protected int getToolbarColourResource() {
        return R.color.green;
    }

    @Override
    protected int getToolbarTitleResource() {
        return R.string.my_skin_problems;
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.MAIN_SKIN_PROBLEMS_FRAGMENT;
    }

    /**
     * Caches one instance per page so loadCases can push data to whichever pages exist, those the
     * manager restores without getItem too.
     */
    public class ProblemsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Each field stays null until its page is created or restored. loadCases skips pages whose
         * field is null.
         */
        ProblemsAllFragment all;
        ProblemsUndiagnosedFragment undiagnosed;
        ProblemsDiagnosedFragment diagnosed;

        ProblemsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is fixed at three. Both title and item lookups map position 0 to All,
            // 1 to Undiagnosed, and any other position to Diagnosed.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.all);
            } else if (position == 1) {
                return getString(R.string.undiagnosed);
            } else {
                return getString(R.string.diagnosed);
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (all == null) {
                        all = new ProblemsAllFragment();
                    }
                    return all;
                case 1:
                    if (undiagnosed == null) {
                        undiagnosed = new ProblemsUndiagnosedFragment();
                    }
                    return undiagnosed;
                default:
                    if (diagnosed == null) {
                        diagnosed = new ProblemsDiagnosedFragment();
                    }
                    return diagnosed;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a restored fragment instead of the one getItem built.
            // Overwriting the cache here keeps each field pointing at the page actually shown.
            Fragment page = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    all = (ProblemsAllFragment) page;
                    break;
                case 1:
                    undiagnosed = (ProblemsUndiagnosedFragment) page;
                    break;
                default:
                    diagnosed = (ProblemsDiagnosedFragment) page;
            }
            return page;
        }

        void loadCases(List<Case> cases) {
          // These local lists shadow the page fields, so the code below uses this.diagnosed and
          // this.undiagnosed to reach the pages.
          List<Case> undiagnosed = new ArrayList<>();
          List<Case> diagnosed = new ArrayList<>();
          // Newest first; cases without a creation date follow, the higher id first
          Comparator<Case> comparator = (one, other) -> {
            if (one.getDateCreated() != null && other.getDateCreated() != null) {
              // The arguments are compared in reverse, so a case created on a later date sorts
              // before an earlier one.
              return other.getDateCreated().compareTo(one.getDateCreated());
            }
            if (one.getDateCreated() != null || other.getDateCreated() != null) {
              // When only one case has a date, returning -1 or 1 puts the dated case ahead of the
              // undated one.
              return one.getDateCreated() != null ? -1 : 1;
            }
            // Example: ids 5 and 9 put 9 first.
            return Integer.compare(other.getId(), one.getId());
          };
            for (Case aCase : cases) {
                if (aCase.isDiagnosed()) {
                    diagnosed.add(aCase);
                } else {
                    undiagnosed.add(aCase);
                }
            }
            // Each list is sorted on its own, so the All page receives two sorted lists, not one
            // merged ordering.
            Collections.sort(undiagnosed, comparator);
            Collections.sort(diagnosed, comparator);
            // Pages not yet created are skipped and get data on a later load.
            if (all != null) {
                all.loadProblems(undiagnosed, diagnosed);
            }
            if (this.diagnosed != null) {
                this.diagnosed.loadProblems(diagnosed);
            }
            if (this.undiagnosed != null) {
                this.undiagnosed.loadProblems(undiagnosed);
            }

        }
    }
}
