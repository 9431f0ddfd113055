/*
 * Second editing step: it takes the cut-out from Constant.bitmap and lets finger strokes clear
 * parts of it. On Done it writes the erased copy back to Constant.bitmap, then opens
 * SetFrameEffectActivity with the same position extra. It does not finish itself, and it publishes
 * itself in the static activity field so that a later screen can close it.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.utils.Constant;
import photography.redcarpetphotosuit.photosuit.utils.DrawView;

/**
 * Eraser: finger strokes rub the cut-out to transparent, and Done opens the editor with the
 * result. It stays open below the editor, whose Save finishes it through activity.
 */
public class EraserActivity extends AppCompatActivity {
    public static Activity activity;
    private DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the field at the live instance; each new eraser screen overwrites it.
        activity = this;
        setContentView(R.layout.activity_draw);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        drawView = (DrawView) findViewById(R.id.draw_view);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(20 * getResources().getDisplayMetrics().density);
        // CLEAR makes every pixel under the stroke fully transparent instead of painting a colour;
        // the round cap and join keep the rubbed path smooth at its ends and corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        drawView.setBitmap(Constant.bitmap, paint);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            // erased draws the kept strokes into a fresh copy, so the view's own bitmap stays
            // unchanged and Done can be pressed again after more erasing.
            Constant.bitmap = drawView.erased();
            Intent intent = new Intent(this, SetFrameEffectActivity.class);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            startActivity(intent);
        }
        return true;
    }
}
