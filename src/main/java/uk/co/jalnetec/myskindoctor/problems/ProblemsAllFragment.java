/*
 * Hosts the combined list of undiagnosed and diagnosed cases in a fragment and shows an empty
 * message when both groups are empty. The host activity must implement ProblemClickListener,
 * because onCreateView casts it and passes it to the adapter as the click target. loadProblems
 * works only after onCreateView, since the adapter and views are created there.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Case;

public class ProblemsAllFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    TextView emptyView;

    AdapterAllProblems adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);

        adapter = new AdapterAllProblems(getContext(), (ProblemClickListener) getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The divider follows the layout manager's orientation, which is vertical here.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        return view;
    }

    /**
     * Passes both groups to the adapter, then shows the empty view only when both groups are null
     * or empty. A single case in either group hides it.
     */
    public void loadProblems(List<Case> undiagnosedCases, List<Case> diagnosedCases) {
        adapter.loadProblems(undiagnosedCases, diagnosedCases);

        //show empty if no problems
        emptyView.setVisibility((diagnosedCases != null && !diagnosedCases.isEmpty()) ||
                (undiagnosedCases != null && !undiagnosedCases.isEmpty()) ?
                View.GONE : View.VISIBLE);
    }
}
