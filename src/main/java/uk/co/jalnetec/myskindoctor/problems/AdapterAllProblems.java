/*
 * Feeds a RecyclerView one flat list that mixes section headings with problem rows: undiagnosed
 * cases come first under their own heading, and diagnosed cases follow under a second heading.
 * Headings are placeholder Case objects that carry a negative marker id. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read the same list and tell headings from real cases
 * by that id alone. Until loadProblems is called the list is empty and nothing is shown.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Case;

public class AdapterAllProblems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Headings are told apart from real cases only by id, so these negative values must not match
     * the id of any loaded case.
     */
    private final int DIAGNOSED_TITLE_ID = -1;
    private final int UNDIAGNOSED_TITLE_ID = -2;
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder treats every value other
     * than VIEW_TYPE_PROBLEM as a heading, so both heading types share one layout and holder.
     */
    private final int VIEW_TYPE_PROBLEM = 0;
    private final int VIEW_TYPE_TITLE_DIAGNOSED = 1;
    private final int VIEW_TYPE_TITLE_UNDIAGNOSED = 2;

    private final ProblemClickListener listener;
    private Context ctx;

    private List<Case> allProblems = new ArrayList<>();
    /**
     * Sizes of the two case groups as last loaded, used in the heading text. They are kept apart
     * from allProblems because that list also holds the heading rows.
     */
    private int undiagnosedCount;
    private int diagnosedCount;

    AdapterAllProblems(Context ctx, ProblemClickListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    /**
     * Rebuilds the list from scratch. For example, two undiagnosed and three diagnosed cases give
     * heading, 2 cases, heading, 3 cases: six rows. A group that is empty gets no heading, so two
     * empty lists leave zero rows. Both arguments must be non-null, since isEmpty is called on
     * each.
     */
    public void loadProblems(List<Case> undiagnosedCases, List<Case> diagnosedCases) {
        allProblems.clear();
        if (!undiagnosedCases.isEmpty()) {
            //add undiagnosed
            Case c = new Case();
            c.setId(UNDIAGNOSED_TITLE_ID);
            allProblems.add(c);
            allProblems.addAll(undiagnosedCases);
            undiagnosedCount = undiagnosedCases.size();
        }

        if (!diagnosedCases.isEmpty()) {
            //add diagnosed
            Case c = new Case();
            c.setId(DIAGNOSED_TITLE_ID);
            allProblems.add(c);
            allProblems.addAll(diagnosedCases);
            diagnosedCount = diagnosedCases.size();
        }
        // A whole-list refresh is used because a section appearing or vanishing shifts the
        // position of every later row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any id other than the two markers, including zero, counts as a problem row.
        Case aCase = allProblems.get(position);
        if (aCase.getId() == DIAGNOSED_TITLE_ID) return VIEW_TYPE_TITLE_DIAGNOSED;
        if (aCase.getId() == UNDIAGNOSED_TITLE_ID) return VIEW_TYPE_TITLE_UNDIAGNOSED;
        return VIEW_TYPE_PROBLEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PROBLEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem, parent, false);
            return new ViewHolderProblem(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            return new ViewHolderTitle(view);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is picked by holder class rather than view type, because both heading types
        // come back as ViewHolderTitle.
        if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle vh = (ViewHolderTitle) holder;
            Case aCase = allProblems.get(position);
            //show undiagnosed
            if (aCase.getId() == UNDIAGNOSED_TITLE_ID) {
                // The group count is formatted into the string resource, and the background is red
                // for undiagnosed and green for diagnosed.
                vh.title.setText(String.format(ctx.getString(R.string.undiagnosed_count), undiagnosedCount));
                vh.title.setBackgroundColor(ctx.getResources().getColor(R.color.red));
            } else {
                //show diagnosed
                vh.title.setText(String.format(ctx.getString(R.string.diagnosed_count), diagnosedCount));
                vh.title.setBackgroundColor(ctx.getResources().getColor(R.color.green));
            }
        } else {
            ViewHolderProblem vh = (ViewHolderProblem) holder;
            Case aCase = allProblems.get(position);
            vh.text.setText(aCase.getDescription());
            // With no formatted date the date view is removed from layout (GONE), so the row
            // collapses instead of keeping an empty gap.
            if (aCase.getFormattedDate() != null) {
                vh.date.setText(aCase.getFormattedDate());
                vh.date.setVisibility(View.VISIBLE);
            } else
                vh.date.setVisibility(View.GONE);

            vh.title.setText(aCase.getFormattedStatus());

            //set style based on if diagnosed or not
            if (aCase.isDiagnosed()) {
                vh.icon.setImageResource(R.drawable.vector_check_green);
                // The colour resource is read as a string and parsed, so it must resolve to a
                // colour string that Color.parseColor accepts. The lint warning for this use is
                // suppressed on the method.
                vh.date.setTextColor(Color.parseColor(ctx.getString(R.color.green)));
            } else {
                vh.icon.setImageResource(R.drawable.vector_circle_red);
                vh.date.setTextColor(Color.parseColor(ctx.getString(R.color.red)));
            }
            // The lambda captures this row's Case. It is set again on every bind because holders
            // are reused for other positions.
            vh.view.setOnClickListener(view -> listener.onProblemClick(aCase));
        }
    }

    @Override
    public int getItemCount() {
        return allProblems.size();
    }

    /**
     * Holder for both kinds of heading. Its single text view gets its text and background colour
     * on each bind.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolderTitle(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
