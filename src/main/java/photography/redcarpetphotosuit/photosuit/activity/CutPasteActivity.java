/*
 * Starts the cut-out step of the editing chain. The photo named by the imageuri extra is decoded,
 * scaled to the screen's width and handed to the DrawView together with a thin red outline paint.
 * Done stores the cut-out in the shared Constant.bitmap, passes the position extra on to
 * EraserActivity and finishes this screen, so Back from the eraser skips past it.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.utils.Constant;
import photography.redcarpetphotosuit.photosuit.utils.DrawView;

/**
 * Cut out: the photo of the "imageuri" extra, scaled to the screen's width; the finger traces an
 * outline round the part to keep, and Done hands the cut-out on to EraserActivity.
 */
public class CutPasteActivity extends AppCompatActivity {
    private DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        drawView = (DrawView) findViewById(R.id.draw_view);
        try {
            // The extra holds a URI string; an IOException while opening the stream ends the
            // activity before anything is shown.
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("imageuri")));
            Bitmap photo = BitmapFactory.decodeStream(in);
            in.close();
            int width = getResources().getDisplayMetrics().widthPixels;
            // Keeps the aspect ratio in integer pixels: a 2000 by 1500 photo on a 1080 pixel wide
            // screen becomes 1080 by 1500 * 1080 / 2000 = 810.
            photo = Bitmap.createScaledBitmap(photo, width, photo.getHeight() * width / photo.getWidth(), true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // Three density-independent pixels, so the outline looks equally thick on any screen.
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.RED);
            drawView.setBitmap(photo, paint);
        } catch (IOException e) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            // The bitmap travels through the static field, not the intent; EraserActivity reads it
            // in its onCreate, so it must be set before startActivity.
            Constant.bitmap = drawView.cut();
            Intent intent = new Intent(this, EraserActivity.class);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            startActivity(intent);
            finish();
        }
        return true;
    }
}
