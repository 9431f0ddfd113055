/*
 * Robolectric tests of the editor screen that dresses the cut-out photo: frame and background
 * picks, the text bubble, saving, and the back-button dialog. Each test starts from a 40×40 green
 * Constant.bitmap and a freshly built editor. Picks go through pick, which fills the shared list
 * with one button and then clicks a row. Colours are checked by sampling the bottom-left pixel of
 * the shown bitmaps. idle and gesture are static so the other activity tests can reuse them.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.text.BubbleTextView;
import photography.redcarpetphotosuit.photosuit.text.FontSizePickerAdapter;
import photography.redcarpetphotosuit.photosuit.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetFrameEffectActivityTest {
    private SetFrameEffectActivity editor;
    private RecyclerView list;

    @Before
    public void open() {
        // Set before buildActivity so the editor starts from a known picture; green keeps it apart
        // from the frame colours asserted below.
        Constant.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Constant.bitmap.eraseColor(Color.GREEN);
        editor = Robolectric.buildActivity(SetFrameEffectActivity.class).setup().get();
        list = editor.findViewById(R.id.suit_recyclerview);
        idle();
    }

    /**
     * Runs everything queued on the main looper, such as posted callbacks and the interstitial's
     * load, so asserts see finished work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a touch gesture through the views: down at the first point, a move to each next one, up.
     */
    static void gesture(View view, float... xy) {
        // Every event uses the same down time and event time. xy is read as x,y pairs: the first
        // pair is the down and each later pair a move.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
        // The up repeats the last point, so a gesture with a single pair is a tap there.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    /**
     * Clicks the button that fills the shared RecyclerView, then clicks row index. The idle after
     * each step lets the list refresh and lets any effect of the pick, including a posted ad,
     * settle.
     */
    private void pick(int button, int index) {
        editor.findViewById(button).performClick();
        idle();
        list.getChildAt(index).performClick();
        idle();
    }

    /**
     * Reads the bottom-left pixel of the view's background or drawable bitmap; either one must be
     * a BitmapDrawable, or the cast throws.
     */
    private static int colour(ImageView view, boolean background) {
        BitmapDrawable drawable = (BitmapDrawable) (background ? view.getBackground() : view.getDrawable());
        return drawable.getBitmap().getPixel(0, drawable.getBitmap().getHeight() - 1);
    }

    @Test
    public void picksChangeFrameAndBackgroundAndEveryFourthShowsTheAd() {
        ImageView top = editor.findViewById(R.id.top_image);
        ImageView background = editor.findViewById(R.id.background);
        // 0xFF1A237E is the first frame's colour at that pixel, shown before any pick.
        assertEquals(0xFF1A237E, colour(top, false));
        pick(R.id.layout_suit, 2);
        assertEquals(0xFF880E4F, colour(top, false));
        pick(R.id.layout_effect, 1);
        assertEquals(0xFFFFE0B2, colour(background, true));
        pick(R.id.layout_effect, 2);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // Picks count across both lists. The fourth pick (frame, effect, effect, frame) shows one
        // dialog, the interstitial, and picks five to seven add none.
        pick(R.id.layout_suit, 0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(0xFF1A237E, colour(top, false));
        for (int i = 0; i < 3; i++) {
            pick(R.id.layout_suit, 1);
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void textBubbleIsAddedResizedAndDeleted() {
        ViewGroup imageLayout = editor.findViewById(R.id.image_layout);
        ImageView photo = editor.findViewById(R.id.bottom_image);
        int children = imageLayout.getChildCount();

        editor.findViewById(R.id.layout_text).performClick();
        // The text button starts AddTextSelectionActivity for result. The test builds that screen
        // from the same intent, types, applies, and hands its result intent back to the editor by
        // hand.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity textScreen = Robolectric.buildActivity(AddTextSelectionActivity.class, request).setup().get();
        ((android.widget.EditText) textScreen.findViewById(R.id.text)).setText("Hello");
        shadowOf(textScreen).clickMenuItem(R.id.iv_apply);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());
        idle();
        // The bubble is added as the last child of image_layout.
        assertEquals(children + 1, imageLayout.getChildCount());
        BubbleTextView bubble = (BubbleTextView) imageLayout.getChildAt(children);

        // a drag beside the bubble moves the photo below it
        Matrix before = new Matrix(photo.getImageMatrix());
        // A drag from (5,5) to (25,35) starts away from the bubble, so it goes to the photo, whose
        // image matrix changes.
        gesture(imageLayout, 5, 5, 25, 35);
        assertFalse(before.equals(photo.getImageMatrix()));

        Bitmap small = draw(bubble);
        // bubble is the BubbleTextView's private RectF. A tap at its top-right corner swaps the
        // shared list's adapter for FontSizePickerAdapter and shows the list; row 5 picks a size
        // that changes how the bubble draws.
        RectF box = ReflectionHelpers.getField(bubble, "bubble");
        gesture(imageLayout, box.right, box.top);
        assertTrue(list.getAdapter() instanceof FontSizePickerAdapter);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.getChildAt(5).performClick();
        assertFalse(small.sameAs(draw(bubble)));

        // The box is read again because resizing moved it; a tap at its new top-left corner
        // removes the bubble and restores the child count.
        box = ReflectionHelpers.getField(bubble, "bubble");
        gesture(imageLayout, box.left, box.top);
        assertEquals(children, imageLayout.getChildCount());
    }

    /**
     * Renders the view at its laid-out size into a fresh bitmap for pixel comparison.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void doneSavesThePictureAndShowsIt() {
        // Done saves the picture under a "Photo Suit" folder and starts EffectActivity with the
        // file's path as "img". Near the bottom centre, the saved file holds the default frame's
        // colour.
        shadowOf(editor).clickMenuItem(R.id.iv_apply);
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), shown.getComponent().getClassName());
        String path = shown.getStringExtra("img");
        assertTrue(path.contains("/Photo Suit/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(0xFF1A237E, saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 2));
        Activity effect = Robolectric.buildActivity(EffectActivity.class, shown).setup().get();
        // EffectActivity's content root must hold an ImageView with a drawable as its first child.
        assertNotNull(((ImageView) ((ViewGroup) effect.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());
    }

    @Test
    public void backHidesTheListThenAsksAndCloseFinishes() {
        // With the frame list open, the first back only hides it. A second back shows the dialog,
        // and its negative button finishes the editor.
        editor.findViewById(R.id.layout_suit).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, list.getVisibility());
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backThenSaveShowsThePictureAndCloses() {
        // An eraser is built first because the positive button must finish it together with the
        // editor; exactly one activity, EffectActivity, is started.
        Activity eraser = Robolectric.buildActivity(EraserActivity.class).setup().get();
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(EffectActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(eraser.isFinishing() && editor.isFinishing());
    }
}
