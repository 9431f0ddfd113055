/*
 * Robolectric tests that drive the photo flow from end to end: the launcher grid over saved
 * pictures, camera and gallery results that lead to the cut-out screen, and the cut-out and eraser
 * steps that lead to the editor. Pictures are written as real PNG files in emulated external
 * storage, and touches go through the shared gesture and idle helpers. Between steps the tests
 * read Constant.bitmap, where each screen leaves its result.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static photography.redcarpetphotosuit.photosuit.activity.SetFrameEffectActivityTest.gesture;
import static photography.redcarpetphotosuit.photosuit.activity.SetFrameEffectActivityTest.idle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Creates the folder, writes a 100×100 solid red PNG into it and returns the file. The solid
     * colour lets later asserts tell kept pixels (red) from removed ones (alpha 0).
     */
    private static File picture(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void launcherListsPicturesAndDeletesTheSelected() throws Exception {
        // Three files, 0.png to 2.png, are written to the Photo Suit folder before the activity is
        // built, so its first load lists them.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Suit");
        for (int i = 0; i < 3; i++) {
            picture(folder, i + ".png");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup queued on the main looper, so the adapter count reflects the folder.
        idle();
        RecyclerView grid = main.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        // A long click on item 0 starts selection and a plain click on item 2 adds to it, so
        // delete removes two of the three files and one is left, both in the grid and on disk.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(2).performClick();
        main.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        File[] left = folder.listFiles();
        assertEquals(1, left.length);
        // With selection over, a click on the remaining item starts an activity whose "img" extra
        // is that file's absolute path.
        grid.getChildAt(0).performClick();
        assertEquals(left[0].getAbsolutePath(), shadowOf(main).getNextStartedActivity().getStringExtra("img"));
    }

    @Test
    public void cameraAndGalleryResultsOpenTheCutOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // the camera's request itself needs the media scanner, which Robolectric lacks
        main.onActivityResult(MainActivity.CAMERA_CODE, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // A RESULT_OK with null data is enough for the camera code: the expected "imageuri" is the
        // file URI of temp.jpg in external storage, so the photo's location comes from that fixed
        // path and not from the result intent.
        main.onActivityResult(MainActivity.CAMERA_CODE, Activity.RESULT_OK, null);
        Intent cut = shadow.getNextStartedActivity();
        assertEquals(CutPasteActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")).toString(), cut.getStringExtra("imageuri"));

        // The gallery button starts an activity for result; feeding its own intent back with
        // RESULT_OK and a content URI makes the activity pass that URI on unchanged as "imageuri".
        main.findViewById(R.id.gallery).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        assertEquals("content://media/external/images/7", shadow.getNextStartedActivity().getStringExtra("imageuri"));
    }

    @Test
    public void cutOutThenEraseOpensTheEditor() throws Exception {
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "in"), "photo.png");
        // position 1 goes to the cut-out screen and has to reach the eraser's intent, as the later
        // assert on next checks.
        Intent open = new Intent().putExtra("imageuri", Uri.fromFile(photo).toString()).putExtra("position", 1);
        Activity cut = Robolectric.buildActivity(CutPasteActivity.class, open).setup().get();
        idle();
        View drawView = cut.findViewById(R.id.draw_view);
        // Coordinates are relative to draw_view; the diamond's half-diagonals are 80 pixels around
        // its centre.
        float x = drawView.getWidth() / 2f, y = drawView.getHeight() / 2f;
        // a diamond: the corners of its bounds lie outside it
        gesture(drawView, x, y - 80, x + 80, y, x, y + 80, x - 80, y, x, y - 80);
        // Apply publishes the cut-out through Constant.bitmap. Pixel (3,3) lies in a corner
        // outside the diamond, so alpha 0 there and red at the centre show that the drawn path
        // became the mask.
        shadowOf(cut).clickMenuItem(R.id.iv_apply);
        Bitmap cutOut = Constant.bitmap;
        assertEquals(0, Color.alpha(cutOut.getPixel(3, 3)));
        assertEquals(Color.RED, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));

        // The cut-out screen's next started intent is reused to build the eraser, so its extras,
        // position among them, carry over exactly.
        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("position", 0));
        Activity eraser = Robolectric.buildActivity(EraserActivity.class, next).setup().get();
        idle();
        // The static field holds the eraser instance once it has been built.
        assertSame(eraser, EraserActivity.activity);
        // A horizontal stroke across the full width at half height: the middle pixel must lose its
        // alpha, while a pixel at a fifth of the height, off the stroke, stays red.
        gesture(drawView = eraser.findViewById(R.id.draw_view), 0, drawView.getHeight() / 2f, drawView.getWidth(), drawView.getHeight() / 2f);
        shadowOf(eraser).clickMenuItem(R.id.iv_apply);
        Bitmap erased = Constant.bitmap;
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
        assertEquals(Color.RED, erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 5));
        // Apply on the eraser replaces Constant.bitmap with the erased picture and moves on to
        // SetFrameEffectActivity.
        assertEquals(SetFrameEffectActivity.class.getName(), shadowOf(eraser).getNextStartedActivity().getComponent().getClassName());
    }
}
