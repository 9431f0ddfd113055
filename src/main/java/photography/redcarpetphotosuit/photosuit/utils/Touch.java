/*
 * Pans and pinch-zooms an ImageView that has this attached as its touch listener. Each gesture
 * starts from savedMatrix, the matrix at the moment a finger went down. Every move rebuilds matrix
 * from savedMatrix plus the total offset or scale, so errors do not build up across events. mode
 * chooses between pan and zoom, and the result is applied to the view after every event.
 */
package photography.redcarpetphotosuit.photosuit.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's picture under one finger and zooms it with two, through its image matrix.
 */
public class Touch implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldDist = 1f;

    public Touch(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // takes over from the layout's scale type where the picture stands now
                matrix.set(view.getImageMatrix());
                // From now on the view draws with whatever setImageMatrix gives it.
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10 pixels start no zoom, which avoids dividing by a tiny
                // distance; the mode then stays as it was.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    // The zoom is centred on the midpoint between the two fingers.
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; a finger still down moves nothing until a
                // new down.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // The scale is the current finger spacing over the spacing at the second down;
                    // for example, going from 100 to 150 pixels gives 1.5, applied to the saved
                    // matrix.
                    float scale = spacing(event) / oldDist;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
