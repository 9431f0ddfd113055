package photography.redcarpetphotosuit.photosuit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import photography.redcarpetphotosuit.photosuit.activity.MyBean;

/**
 * Shows a bitmap fitted to the view and keeps the finger strokes drawn over it, in bitmap
 * coordinates, each with the paint it was drawn with. The cut-out screen traces an outline with
 * it, the eraser screen rubs out with a clearing paint.
 */
public class DrawView extends View {
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final ArrayList<MyBean> strokes = new ArrayList<>();
    private android.graphics.Path path = new android.graphics.Path();
    private Bitmap bitmap;
    private Paint paint;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBitmap(Bitmap bitmap, Paint paint) {
        this.bitmap = bitmap;
        this.paint = paint;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    private void fit() {
        if (bitmap != null) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(p[0], p[1]);
                strokes.add(new MyBean(path, matrix, paint));
                path = new android.graphics.Path();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (MyBean stroke : strokes) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
        canvas.drawPath(path, paint);
        canvas.restoreToCount(layer);
    }

    /**
     * The bitmap with every stroke drawn into it.
     */
    public Bitmap erased() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (MyBean stroke : strokes) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
        return out;
    }

    /**
     * The part of the bitmap inside the last traced outline, cropped to its bounds and transparent
     * outside it; the whole bitmap when nothing was traced.
     */
    public Bitmap cut() {
        if (strokes.isEmpty()) {
            return bitmap;
        }
        android.graphics.Path outline = strokes.get(strokes.size() - 1).getPath();
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        Bitmap out = Bitmap.createBitmap(Math.max(1, (int) bounds.width()), Math.max(1, (int) bounds.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-bounds.left, -bounds.top);
        canvas.drawPath(outline, new Paint(Paint.ANTI_ALIAS_FLAG));
        Paint inside = new Paint();
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, inside);
        return out;
    }
}
