/*
 * Keeps a snapshot of one drawing. The constructor copies the given Path, Matrix and Paint, so
 * later changes to the caller's objects do not alter it, while the getters return these stored
 * copies directly.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class MyBean {
    Path path;
    Matrix matrix;
    Paint paint;
    public MyBean(Path path, Matrix matrix,Paint p) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint=new Paint(p);
    }
    public Matrix getMatrix() {
        return matrix;
    }
    public Paint getPaint() {
        return paint;
    }
    public Path getPath() {
        return path;
    }
}
