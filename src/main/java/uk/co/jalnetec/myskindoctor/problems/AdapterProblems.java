/*
 * Shows a flat list of cases in a RecyclerView with a single row type, using the same problem row
 * layout and styling as the combined adapter but without section headings. loadProblems replaces
 * the contents and redraws the list. Each bind fills the row text, colours the icon and date by
 * diagnosed state, and sends clicks to the listener with that row's Case.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Case;

public class AdapterProblems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Case> problems = new ArrayList<>();
    private ProblemClickListener listener;
    private Context ctx;

    AdapterProblems(Context ctx, ProblemClickListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    /**
     * Copies the given cases into the adapter's own list, so later changes to the caller's list
     * are not shown until the next call. A null argument throws in addAll.
     */
    public void loadProblems(List<Case> cases) {
        problems.clear();
        problems.addAll(cases);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem, parent, false);
        return new ViewHolderProblem(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderProblem vh = (ViewHolderProblem) holder;
        Case aCase = problems.get(position);

        vh.text.setText(aCase.getDescription());
        // Unlike the combined adapter, the date view here stays visible even when the formatted
        // date is null.
        vh.date.setText(aCase.getFormattedDate());
        vh.title.setText(aCase.getFormattedStatus());

        //set style based on if diagnosed or not
        if (aCase.isDiagnosed()) {
            vh.icon.setImageResource(R.drawable.vector_check_green);
            vh.date.setTextColor(Color.parseColor(ctx.getString(R.color.green)));
        } else {
            vh.icon.setImageResource(R.drawable.vector_circle_red);
            vh.date.setTextColor(Color.parseColor(ctx.getString(R.color.red)));
        }
        // The listener is set again on every bind, because a recycled holder would otherwise keep
        // the previous row's Case.
        vh.view.setOnClickListener(view -> listener.onProblemClick(aCase));
    }

    @Override
    public int getItemCount() {
        return problems.size();
    }
}
