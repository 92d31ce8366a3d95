/*
 * Holds the views of one consultation row (upcoming or history layout); the fields are filled by
 * ViewHolderConsultation_ViewBinding.
 */
package uk.co.jalnetec.myskindoctor.consults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.jalnetec.myskindoctor.R;

public class ViewHolderConsultation extends RecyclerView.ViewHolder {

    @BindView(R.id.consult_view)
    View view;
    @BindView(R.id.consult_photo)
    ImageView photo;
    @BindView(R.id.consult_name)
    TextView name;
    @BindView(R.id.consult_qualification)
    TextView qualification;
    @BindView(R.id.consult_date)
    TextView date;
    @BindView(R.id.consult_time)
    TextView time;

    /**
     * ButterKnife.bind must run here: the six view fields stay null until it fills them from
     * itemView. The constructor is package-private, so holders are created only within this
     * package.
     */
    ViewHolderConsultation(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
