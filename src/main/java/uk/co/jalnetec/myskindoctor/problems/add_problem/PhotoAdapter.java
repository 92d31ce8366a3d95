/*
 * A horizontal row of photo thumbnails for a case. setNonEditableList shows photos only;
 * setListWithoutAdd and setList show a delete button on each photo the edit status allows
 * deleting (every photo for CAN_DELETE_ALL, only requested photos for CAN_DELETE_NEW), and
 * setList also ends the row with an "add photo" entry. That entry is an empty Image, with neither
 * a url nor a uri, so a listener tells it apart from a real photo with hasUrlOrUri().
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private final Context ctx;
    private final ImageClickListener listener;
    private final Case.EditPhotoStatusEnum editStatus;

    private final List<Image> images = new ArrayList<>();
    private boolean editable;

    public PhotoAdapter(Context ctx, ImageClickListener listener, Case.EditPhotoStatusEnum editStatus) {
        this.ctx = ctx;
        this.listener = listener;
        this.editStatus = editStatus;
    }

    /**
     * Photos only: no delete buttons and no add entry.
     */
    public void setNonEditableList(List<Image> list) {
        load(list, false, false);
    }

    /**
     * Photos with the delete buttons the edit status allows, and no add entry.
     */
    public void setListWithoutAdd(List<Image> list) {
        load(list, true, false);
    }

    /**
     * Photos with the delete buttons the edit status allows, then the add entry.
     */
    public void setList(List<Image> list) {
        load(list, true, true);
    }

    private void load(List<Image> list, boolean editable, boolean withAdd) {
        this.editable = editable;
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        if (withAdd) {
            images.add(new Image());
        }
        notifyDataSetChanged();
    }

    private boolean canDelete(Image image) {
        if (!editable || !image.hasUrlOrUri()) {
            return false;
        }
        switch (editStatus) {
            case CAN_DELETE_ALL:
                return true;
            case CAN_DELETE_NEW:
                Integer subType = image.getPhotoSubType();
                return subType != null && subType == Image.PHOTO_SUBTYPE_REQUESTED;
            default:
                return false;
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        Image image = images.get(position);

        if (image.hasUri()) {
            Glide.with(ctx).load(image.getUriFile()).centerCrop().into(holder.image);
        } else if (image.hasUrlOrUri()) {
            Glide.with(ctx).load(image.getUrl()).centerCrop().into(holder.image);
        } else {
            // the add entry
            Glide.with(ctx).clear(holder.image);
            holder.image.setImageResource(R.drawable.add_photo_button_gray);
        }

        holder.delete.setVisibility(canDelete(image) ? View.VISIBLE : View.GONE);

        holder.image.setOnClickListener(v -> listener.onImageClick(image, holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> listener.onImageDeleteClick(image, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageButton delete;

        PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_photo_image);
            delete = itemView.findViewById(R.id.item_photo_delete);
        }
    }

    public interface ImageClickListener {
        void onImageClick(Image image, int position);

        void onImageDeleteClick(Image image, int position);
    }
}
