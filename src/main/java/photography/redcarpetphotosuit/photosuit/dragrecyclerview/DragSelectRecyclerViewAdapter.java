package photography.redcarpetphotosuit.photosuit.dragrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Base adapter that keeps the selected positions; a bound row is marked activated when selected.
 */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final ArrayList<Integer> selected = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setActivated(isIndexSelected(position));
    }

    public boolean isIndexSelected(int index) {
        return selected.contains(index);
    }

    public void toggleSelected(int index) {
        if (!selected.remove((Integer) index)) {
            selected.add(index);
        }
        notifyItemChanged(index);
    }

    /**
     * The selected positions, highest first, so that rows can be removed one by one.
     */
    public Integer[] getSelectedIndices() {
        ArrayList<Integer> indices = new ArrayList<>(selected);
        Collections.sort(indices, Collections.<Integer>reverseOrder());
        return indices.toArray(new Integer[0]);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void clearSelected() {
        selected.clear();
        notifyDataSetChanged();
    }
}
