/*
 * Holds the views of one item_problem row: the clickable row, the status icon, the status title,
 * the description text and the date.
 */
package uk.co.jalnetec.myskindoctor.problems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.jalnetec.myskindoctor.R;

public class ViewHolderProblem extends RecyclerView.ViewHolder {
    View view;
    ImageView icon;
    TextView title;
    TextView text;
    TextView date;

    ViewHolderProblem(View itemView) {
        super(itemView);
        view = itemView.findViewById(R.id.view);
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
        date = itemView.findViewById(R.id.date);
    }
}
