/*
 * Feeds a drag-select RecyclerView grid from a list of Path items. Each row inflates
 * raw_frame_grid, Glide loads the item's getPath() into the frame image, and the selection state
 * kept by the DragSelectRecyclerViewAdapter superclass colours the check overlay. Taps and long
 * presses go from the view holder to a ClickListener as adapter positions. add, remove, removeAt
 * and addAll change the list and then send the matching RecyclerView notification, so rows animate
 * or rebind.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.dragrecyclerview.DragSelectRecyclerViewAdapter;
import photography.redcarpetphotosuit.photosuit.utils.Path;

class MainAdapter extends DragSelectRecyclerViewAdapter<MainAdapter.MainViewHolder> {
    private final ClickListener callback;
    /**
     * Backing list read by getItemCount and onBindViewHolder; each mutator below changes it before
     * notifying, so the counts the RecyclerView sees stay in step with it.
     */
    private ArrayList<Path> paths = new ArrayList<>();
    private Context context;

    MainAdapter(Context context, ClickListener callback)
    {
        this.callback = callback;
        this.context=context;
    }

    /**
     * location must be between 0 and the current size; otherwise ArrayList.add throws before any
     * notification is sent.
     */
    public void add(int location, Path item) {
        paths.add(location, item);
        notifyItemInserted(location);
    }

    /**
     * Looks the item up by equals; if indexOf returns -1, paths.remove throws and the catch returns,
     * so nothing is removed when the argument is absent.
     */
    public void remove(Path item){
        int pos = paths.indexOf(item);

        try {
            paths.remove(pos);
        }
        catch (Exception e)
        {
            // not found: nothing to remove
            Log.e("TAG", "remove: " +pos+"     "+e );
            return;
        }

        try {
            notifyItemRemoved(pos);
        }
        catch (Exception e)
        {
            Log.e("TAG", "remove: "+e );
        }

        Log.d("TAG", "onClick:8789912  "+item);
    }

    /**
     * The list is cleared before adding, so if files is null the addAll throws, the catch logs it
     * and the grid ends up empty; notifyDataSetChanged runs in both cases and rebinds every row.
     */
    public void addAll(ArrayList<Path> files) {
        try {
            paths.clear();
            paths.addAll(files);
            Log.d("TAG", "onClick1233: " + files.size());

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }
    /**
     * Returns the index it is given unchanged, not an element of the list.
     */
    int getItem(int i) {
            return i;
    }

    interface ClickListener {
        void onClick(int index);
        void onLongClick(int index);
    }

    /**
     * Unlike remove(Path), an out-of-range position is not caught here: ArrayList.remove throws
     * and no notification is sent.
     */
    public void removeAt(int position) {
        Log.d("TAG", "onClick:  removeAt: " +position);
        paths.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_frame_grid, parent, false);
        return new MainViewHolder(v, callback);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Glide.with(context).load(paths.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imageview);
        Context c = holder.itemView.getContext();
        // Both branches set a colour, so a recycled holder never keeps the overlay of the row it
        // showed before.
        if (isIndexSelected(position)) {
            holder.checked.setBackgroundColor(ContextCompat.getColor(c, R.color.grid_foreground_selected));
        } else {
            holder.checked.setBackgroundColor(ContextCompat.getColor(c, R.color.trans));
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ClickListener mCallback;
        final ImageView checked;
        private final ImageView imageview;

        MainViewHolder(View itemView, ClickListener callback) {
            super(itemView);
            mCallback = callback;
            this.imageview=(ImageView) itemView.findViewById(R.id.frame_image);
            checked=(ImageView) itemView.findViewById(R.id.is_checked);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                // being updated; the value is passed on as is.
                mCallback.onClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mCallback != null) {
                mCallback.onLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click event follows it.
            return true;
        }
    }
}
