/*
 * Shows a list of problem cases in a vertical list with dividers, and shows an empty-state text
 * when there is nothing to list. ProblemsFragment's pager adapter passes it the sorted diagnosed
 * cases. onCreateView must run before loadProblems, because it binds the views and creates the
 * adapter that loadProblems hands the cases to.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class ProblemsDiagnosedFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    AdapterProblems adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host activity is cast to ProblemClickListener, so any activity hosting this page
        // must implement it or this cast throws ClassCastException.
        adapter = new AdapterProblems(getContext(), (ProblemClickListener) getActivity());
        recyclerView.setAdapter(adapter);
        // The divider orientation is read back from the layout manager set above, so the dividers
        // match the vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void loadProblems(List<Case> cases) {
        adapter.loadProblems(cases);
        // A null or empty list shows the empty text. Any other list hides it with GONE, so it
        // takes no space above the list.
        emptyView.setVisibility(cases == null || cases.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
