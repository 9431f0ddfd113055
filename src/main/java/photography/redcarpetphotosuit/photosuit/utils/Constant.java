package photography.redcarpetphotosuit.photosuit.utils;

import android.graphics.Bitmap;

import photography.redcarpetphotosuit.photosuit.R;

/**
 * Values shared between the screens: the feed address, the photo being edited, the frames and
 * backgrounds the editor offers, and the frame the editor opens with.
 */
public class Constant {
    /**
     * The More apps feed; by default the stand-in of stubs/server on this machine.
     */
    public static String URL = "http://localhost:8080/";
    public static Bitmap bitmap;
    public static int[] frame = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    public static int[] background = {R.drawable.background1, R.drawable.background2, R.drawable.background3};
    public static int position = 0;
}
