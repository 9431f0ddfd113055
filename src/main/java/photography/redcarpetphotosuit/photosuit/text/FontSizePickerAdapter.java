/*
 * Populates a RecyclerView with one row per entry of an int array of text sizes, each row showing
 * a sample in a font loaded from the app assets at that size. Tapping a row passes that row's size
 * back to the hosting activity through setFontSize, so the activity given to the constructor must
 * be a SetFrameEffectActivity.
 */
package photography.redcarpetphotosuit.photosuit.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.activity.SetFrameEffectActivity;

public class FontSizePickerAdapter extends RecyclerView.Adapter<FontSizePickerAdapter.ViewHolder> {

    /**
     * Sizes to show, one per row; the array is held by reference, so later changes to the caller's
     * array appear on the next bind and click.
     */
    int data[];
    Activity ctx;
    LayoutInflater inflater;

    public FontSizePickerAdapter(Activity context, int[] items) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
        data = items;
    }

    @Override
    public FontSizePickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_fontsize, parent, false);

        // The row view was inflated with attachToRoot false because RecyclerView adds it to the
        // parent itself, while passing parent still lets the item layout's params apply.
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFont;
        LinearLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            tvFont = (TextView) v.findViewById(R.id.tvFont);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
        }
    }


    @Override
    public void onBindViewHolder(FontSizePickerAdapter.ViewHolder holder, final int position) {
        Typeface titleFont;
        try {
            // The font is loaded from assets on every bind; if loading fails, the catch below only
            // logs, so that row gets neither a size nor a click listener.
            titleFont = Typeface.createFromAsset(ctx.getAssets(), "textfonts/FFF_Tusj.ttf");
            holder.tvFont.setTypeface(titleFont);
            // setTextSize(float) takes scaled pixels, so an entry of 20 renders at 20sp.
            holder.tvFont.setTextSize(data[position]);

            holder.lout_main.setOnClickListener(new View.OnClickListener() {

                // If ctx is not a SetFrameEffectActivity, the cast throws ClassCastException at
                // tap time, outside the try; position is the bind-time value captured by the final
                // parameter.
                @Override
                public void onClick(View v) {
                    ((SetFrameEffectActivity) ctx).setFontSize(data[position]);
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return data.length;
    }

}
