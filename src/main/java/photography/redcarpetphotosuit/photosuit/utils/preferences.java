/*
 * Static helpers that read and write single values in the private shared-preferences file
 * "ApplockPreferences", plus one pair that uses the app's default preferences file instead. Each
 * saver opens its file, puts one value through an editor and commits; each getter opens the same
 * file and returns the stored value or a per-method default. Because most pairs share one file and
 * take the caller's key, any two helpers given the same key touch the same entry, so the int
 * helpers differ only in their getters' defaults. No state is held between calls.
 */
package photography.redcarpetphotosuit.photosuit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Holds no instance state; each call looks the preferences up by name again, and the platform
 * returns the same cached instance per name within the process.
 */
public class preferences {
    /**
     * Stores an int under key; commit() writes to disk synchronously on the calling thread, so a
     * call from the UI thread waits for the write.
     */
    public static void saveView(Context object, String key,
                                    int viewOption) {
        // Logs key and value at error level; most helpers below repeat this, except
        // saveToUserDefaults, saveSettings, getSettings, save_extention and get_extention.
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        // Mode 0 is Context.MODE_PRIVATE, so the file is accessible only to this app.
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 1 when the key was never saved; if the key holds a String written by one of the
     * String helpers, getInt throws ClassCastException.
     */
    public static int getView(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 1);
        return set;
    }

    /**
     * viewOption is unboxed for putBoolean, so passing null throws NullPointerException before
     * anything is written.
     */
    public static void saveNever(Context object, String key,
                                    Boolean viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, viewOption);
        editor.commit();
    }

    /**
     * Returns false for an absent key, and throws ClassCastException if the key was stored with
     * another type.
     */
    public static boolean getNever(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        boolean set = settings.getBoolean(key, false);
        return set;
    }

    /**
     * Returns an empty string when the key is absent; pairs with saveToUserDefaults, which writes
     * the same file under the same key without logging.
     */
    public static String getFromUserDefaults(Context ctx, String title) {
        Log.e("Utils", "Get:" + title);
        SharedPreferences settings = ctx.getSharedPreferences(
                "ApplockPreferences", 0);
        String set = settings.getString(title, "");
        return set;
    }

    /**
     * Per the SharedPreferences.Editor contract, a null value removes the key, so a later
     * getFromUserDefaults returns the empty default.
     */
    public static void saveToUserDefaults(Context ctx, String key, String value) {
        SharedPreferences appPrefs = ctx.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    /**
     * Same int write as saveView; with an equal key the two overwrite each other's entry.
     */
    public static void saveSelectedIndex(Context object, String key,
                                         int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 0 for an absent key, unlike getView, which returns 1 for the same situation.
     */
    public static int getSelectedIndex(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 0);
        return set;
    }

    /**
     * Stores a String, unlike saveSelectedIndex, so the two must not share a key: getSelectedIndex
     * on such a key throws ClassCastException.
     */
    public static void saveMultiSelectedIndex(Context object, String key,
                                              String viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, viewOption);
        editor.commit();
    }

    /**
     * Returns the string "0" for an absent key, not an empty string.
     */
    public static String getMultiSelectedIndex(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        String set = settings.getString(key, "0");
        return set;
    }

    /**
     * Same int write as the other int savers; only the paired getter's default differs.
     */
    public static void saveThumbnail(Context object, String key,
                                     int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 0 for an absent key.
     */
    public static int getThumbnail(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 0);
        return set;
    }

    /**
     * Same int write again; the getters tell these pairs apart only by default: getLength 20,
     * getFileExtention 30, getResolution 40, getLocation 50, getSize 60.
     */
    public static void saveLength(Context object, String key,
                                  int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 20 for an absent key; a key saved through saveView with 1 reads back as 1 here,
     * since the entry is shared.
     */
    public static int getLength(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 20);
        return set;
    }

    /**
     * Despite the name, stores an int, so it cannot share a key with the String-based
     * save_extention.
     */
    public static void saveFileExtention(Context object, String key,
                                         int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 30 for an absent key.
     */
    public static int getFileExtention(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 30);
        return set;
    }

    public static void saveResolution(Context object, String key,
                                      int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 40 for an absent key.
     */
    public static int getResolution(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 40);
        return set;
    }

    public static void saveLocation(Context object, String key,
                                    int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 50 for an absent key.
     */
    public static int getLocation(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 50);
        return set;
    }

    public static void saveSize(Context object, String key,
                                int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 60 for an absent key.
     */
    public static int getSize(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 60);
        return set;
    }

    public static void saveDuration(Context object, String key,
                                    int viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, viewOption);
        editor.commit();
    }

    /**
     * Returns 0 for an absent key, like getSelectedIndex and getThumbnail.
     */
    public static int getDuration(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        int set = settings.getInt(key, 0);
        return set;
    }

    /**
     * Stores a String without logging, unlike most savers here.
     */
    public static void saveSettings(Context object, String key,
                                    String viewOption) {
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, viewOption);
        editor.commit();
    }

    /**
     * Returns the string "0" for an absent key.
     */
    public static String getSettings(Context object, String key) {
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        String set = settings.getString(key, "0");
        return set;
    }

    /**
     * Writes to the default shared-preferences file, not ApplockPreferences, under the fixed key
     * TATTOO_DATA, so it cannot clash with entries the keyed helpers store in ApplockPreferences.
     */
    public static void setTattoData(Context mContext, String paths) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        sp.edit().putString("TATTOO_DATA", paths).commit();
    }

    /**
     * Reads the same default file and fixed key, returning an empty string when nothing was saved.
     */
    public static String getTattoData(Context mContext) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        return sp.getString("TATTOO_DATA", "");
    }
    /**
     * Stores a String in ApplockPreferences under the caller's key, unlike setTattoData.
     */
    public static void setTattoCategoryData(Context object, String key,
                                    String viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, viewOption);
        editor.commit();
    }

    /**
     * Returns an empty string for an absent key.
     */
    public static String getTattoCategoryData(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        String set = settings.getString(key, "");
        return set;
    }


    /**
     * Stores a String under key; a null value removes the entry.
     */
    public static void save_dialog_path(Context object, String key,
                                        String viewOption) {
        Log.e("Utils", "Saving:" + key + ":" + viewOption);
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, viewOption);
        editor.commit();
    }

    /**
     * Returns the string "0" for an absent key.
     */
    public static String get_dialog_path(Context object, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        String set = settings.getString(key, "0");
        return set;
    }

    /**
     * Stores a String without logging; a null value removes the entry.
     */
    public static void save_extention(Context object, String key,
                                      String viewOption) {
        SharedPreferences pref = object.getSharedPreferences(
                "ApplockPreferences", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, viewOption);
        editor.commit();
    }

    /**
     * Returns the string "0" for an absent key, and throws ClassCastException if saveFileExtention
     * stored an int under the same key.
     */
    public static String get_extention(Context object, String key) {
        SharedPreferences settings = object.getSharedPreferences(
                "ApplockPreferences", 0);
        String set = settings.getString(key, "0");
        return set;
    }
}
