package photography.redcarpetphotosuit.photosuit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import photography.redcarpetphotosuit.photosuit.utils.Constant;

/**
 * Thumbnails of the frames (isFrame true) or of the backgrounds; a tap hands the position and
 * isFrame on to Click.
 */
public class SuitRecyclerAdapter extends RecyclerView.Adapter<SuitRecyclerAdapter.ViewHolder> {
    /**
     * Thumbnail side in pixels, set from the screen by getWidth and kept for later adapters.
     */
    private static int size = 120;
    private final Click click;
    private final boolean isFrame;
    private final int[] items;

    public interface Click {
        void click(int position, boolean isFrame);
    }

    public SuitRecyclerAdapter(Context context, Click click, boolean isFrame) {
        this.click = click;
        this.isFrame = isFrame;
        items = isFrame ? Constant.frame : Constant.background;
    }

    /**
     * Five thumbnails fit across the narrower side of the screen.
     */
    public void getWidth(int width, int height) {
        size = Math.min(width, height) / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageResource(items[position]);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.getAdapterPosition(), isFrame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
