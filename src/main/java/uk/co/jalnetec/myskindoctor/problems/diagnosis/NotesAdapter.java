/*
 * Lists the doctor's notes on a case, one row per note with its text and date. A null list shows
 * no rows.
 */
package uk.co.jalnetec.myskindoctor.problems.diagnosis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.db.models.Note;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {

    /**
     * Held exactly as given. A null list gives a count of 0, so RecyclerView never asks to bind a
     * row for it.
     */
    private final List<Note> notes;

    public NotesAdapter(List<Note> notes) {
        this.notes = notes;
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the parent's layout
        // params, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, so the list is non-null here.
        Note note = notes.get(position);
        holder.text.setText(note.getText());
        holder.date.setText(note.getFormattedDate());
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    /**
     * Finds the two text views once per row view, so each rebind of a reused row skips the
     * lookups.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView date;

        NoteViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_note_text);
            date = itemView.findViewById(R.id.item_note_date);
        }
    }
}
