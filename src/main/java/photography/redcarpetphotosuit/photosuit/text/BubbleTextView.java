/*
 * Draws an image-backed box sized to its text and handles its touches. layoutBubble measures the
 * lines and places the box, centring it the first time. Both onDraw and ACTION_DOWN call it, so
 * hit tests always match the current text and size. left and top hold the box's corner and change
 * only while it is dragged. In edit mode the corner controls are hit-tested first and reported to
 * the OperationListener, which is called directly and so must be set before touches arrive.
 */
package photography.redcarpetphotosuit.photosuit.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * A text bubble over the picture: the view's image drawn as the bubble with the text on it. It
 * moves under the finger; in edit mode it has a border and three controls, delete (top left),
 * edit (top right) and to top (bottom right). Touches outside the bubble are left to the views
 * below.
 */
public class BubbleTextView extends StickerView {
    /**
     * Indexed by alignment, so alignment must stay between 0 and 2.
     */
    private static final Paint.Align[] ALIGN = {Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final float density;
    /**
     * Splitting the empty string gives one empty line, so an empty bubble still has the height of
     * one line.
     */
    private String text = "";
    private int alignment;
    private OperationListener operationListener;
    /**
     * A left value of -1 marks a bubble that has not been placed yet, and layoutBubble then
     * centres it once; lastX and lastY hold the previous touch point for the drag deltas.
     */
    private float left = -1, top, lastX, lastY, downX, downY;
    private boolean dragging, moved;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        controlPaint.setTextAlign(Paint.Align.CENTER);
        // Starts at 20 sp; setFontSize converts this to pixels using the screen's font scale.
        setFontSize(20);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setFontColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setFontFile(Context context, String font) {
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        invalidate();
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public void setalignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    /**
     * The text size in sp.
     */
    public void setFontSize(int size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    /**
     * Sizes the bubble to the text; the first time, it is centred in the view.
     */
    private void layoutBubble() {
        float pad = 12 * density, width = 0;
        String[] lines = text.split("\n");
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        width += 2 * pad;
        float height = lines.length * textPaint.getFontSpacing() + 2 * pad;
        // Only the first layout centres the box; after that the stored corner is kept, so changing
        // the text grows the box from its top left instead of recentring it.
        if (left < 0) {
            left = (getWidth() - width) / 2;
            top = (getHeight() - height) / 2;
        }
        bubble.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutBubble();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setBounds((int) bubble.left, (int) bubble.top, (int) bubble.right, (int) bubble.bottom);
            drawable.draw(canvas);
        }
        float pad = 12 * density;
        // The paint's alignment and the x anchor go together: left starts at the padded left edge,
        // centre draws around the middle, and right ends at the padded right edge.
        textPaint.setTextAlign(ALIGN[alignment]);
        float x = alignment == 0 ? bubble.left + pad : alignment == 1 ? bubble.centerX() : bubble.right - pad;
        // ascent is negative, so subtracting it puts the first baseline below the top padding by
        // the font's height above the baseline.
        float y = bubble.top + pad - textPaint.ascent();
        for (String line : text.split("\n")) {
            canvas.drawText(line, x, y, textPaint);
            y += textPaint.getFontSpacing();
        }
        // Each control is centred on a corner of the box, so half of it lies outside.
        if (isInEdit) {
            controlPaint.setStyle(Paint.Style.STROKE);
            controlPaint.setColor(Color.WHITE);
            canvas.drawRect(bubble, controlPaint);
            controlPaint.setStyle(Paint.Style.FILL);
            drawControl(canvas, bubble.left, bubble.top, Color.RED, "X");
            drawControl(canvas, bubble.right, bubble.top, Color.BLUE, "E");
            drawControl(canvas, bubble.right, bubble.bottom, 0xFF2E7D32, "T");
        }
    }

    private void drawControl(Canvas canvas, float x, float y, int color, String word) {
        controlPaint.setColor(color);
        canvas.drawCircle(x, y, 12 * density, controlPaint);
        controlPaint.setColor(Color.WHITE);
        controlPaint.setTextSize(14 * density);
        // Lowers the baseline by 5 dp so the centred letter sits near the middle of the 12 dp
        // circle.
        canvas.drawText(word, x, y + 5 * density, controlPaint);
    }

    private boolean onControl(float x, float y, float cx, float cy) {
        // The hit radius is 16 dp, a little larger than the 12 dp circle drawn, so touches just
        // outside the circle still count.
        return Math.hypot(x - cx, y - cy) <= 16 * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Refreshes the layout first so the hit tests use the current text and position,
                // even before the first draw.
                layoutBubble();
                // Controls are checked before the box, so a touch on a corner control never starts
                // a drag.
                if (isInEdit && onControl(x, y, bubble.left, bubble.top)) {
                    operationListener.onDeleteClick();
                } else if (isInEdit && onControl(x, y, bubble.right, bubble.top)) {
                    operationListener.onEdit(this);
                } else if (isInEdit && onControl(x, y, bubble.right, bubble.bottom)) {
                    operationListener.onTop(this);
                } else if (bubble.contains(x, y)) {
                    dragging = true;
                    moved = false;
                    downX = x;
                    downY = y;
                } else {
                    // Returning false for a down outside the box leaves the whole gesture to the
                    // views below, and its later events do not come here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves by the change since the previous event, which the bottom of this
                    // method keeps in lastX and lastY.
                    left += x - lastX;
                    top += y - lastY;
                    // Once the finger has gone more than 8 dp from where it went down, the gesture
                    // counts as a drag for good, even if the finger comes back.
                    moved = moved || Math.hypot(x - downX, y - downY) > 8 * density;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A down and up inside the box without that much movement counts as a click.
                if (dragging && !moved) {
                    operationListener.onClick(this);
                }
                dragging = false;
                break;
        }
        // Updated on every event, including the down, so the first move measures from the down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
