package photography.redcarpetphotosuit.photosuit.text;

import android.content.Context;
import android.widget.ImageView;

/**
 * An item laid over the picture that can be put in edit mode, where it shows its controls.
 */
public class StickerView extends ImageView {
    protected boolean isInEdit;

    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }
}
