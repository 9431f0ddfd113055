/*
 * Draws an arc of progress degrees beginning at start. While spinning and visible, each draw
 * advances start by 10 degrees and schedules the next draw 30 ms later, so the arc turns just
 * under once a second.
 */
package photography.redcarpetphotosuit.photosuit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner view: an arc of the given length that turns while spinning.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress = 0;
    private int start = 0;
    private boolean spinning = false;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F51B5);
    }

    /**
     * Lengthens the arc by the given number of degrees.
     */
    public void incrementProgress(int amount) {
        // Wraps at 360, so the arc length drops back: 350 plus 20 gives 10.
        progress = (progress + amount) % 360;
        invalidate();
    }

    public void startSpinning() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Inset by the stroke width so the whole stroke stays inside the view.
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, start, progress, false, paint);
        // The redraw chain runs only while the view is visible; once it is hidden no further draw
        // is scheduled, and the next draw after it is shown again restarts the chain.
        if (spinning && getVisibility() == VISIBLE) {
            start = (start + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
