/*
 * Robolectric checks of the preferences helper's getters and setters. The first test reads a key
 * that was never written, to show each getter's default. The second writes every kind of value
 * under its own key and reads it back. The third shows that the tattoo data goes to the app's
 * default preferences file and not to the file named ApplockPreferences.
 */
package photography.redcarpetphotosuit.photosuit.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * Robolectric gives each test a fresh application, so values saved in one test are not seen by
     * another, and the defaults test starts empty.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void eachGetterHasItsOwnDefault() {
        assertEquals(1, preferences.getView(c, "k"));
        assertFalse(preferences.getNever(c, "k"));
        assertEquals("", preferences.getFromUserDefaults(c, "k"));
        assertEquals(0, preferences.getSelectedIndex(c, "k"));
        assertEquals("0", preferences.getMultiSelectedIndex(c, "k"));
        assertEquals(0, preferences.getThumbnail(c, "k"));
        assertEquals(20, preferences.getLength(c, "k"));
        assertEquals(30, preferences.getFileExtention(c, "k"));
        assertEquals(40, preferences.getResolution(c, "k"));
        assertEquals(50, preferences.getLocation(c, "k"));
        assertEquals(60, preferences.getSize(c, "k"));
        assertEquals(0, preferences.getDuration(c, "k"));
        assertEquals("0", preferences.getSettings(c, "k"));
        // getTattoData takes no key; it reads one fixed entry.
        assertEquals("", preferences.getTattoData(c));
        assertEquals("", preferences.getTattoCategoryData(c, "k"));
        assertEquals("0", preferences.get_dialog_path(c, "k"));
        assertEquals("0", preferences.get_extention(c, "k"));
    }

    @Test
    public void everySavedValueComesBack() {
        // Each value uses a distinct key, so a getter that read another setter's key would return
        // a different value, or its default, and fail.
        preferences.saveView(c, "view", 7);
        preferences.saveNever(c, "never", true);
        preferences.saveToUserDefaults(c, "user", "u");
        preferences.saveSelectedIndex(c, "index", 8);
        preferences.saveMultiSelectedIndex(c, "multi", "1,2");
        preferences.saveThumbnail(c, "thumb", 9);
        preferences.saveLength(c, "length", 10);
        preferences.saveFileExtention(c, "ext", 11);
        preferences.saveResolution(c, "res", 12);
        preferences.saveLocation(c, "loc", 13);
        preferences.saveSize(c, "size", 14);
        preferences.saveDuration(c, "dur", 15);
        preferences.saveSettings(c, "set", "s");
        preferences.setTattoCategoryData(c, "cat", "c");
        preferences.save_dialog_path(c, "dialog", "/d");
        preferences.save_extention(c, "extention", ".png");
        assertEquals(7, preferences.getView(c, "view"));
        assertTrue(preferences.getNever(c, "never"));
        assertEquals("u", preferences.getFromUserDefaults(c, "user"));
        assertEquals(8, preferences.getSelectedIndex(c, "index"));
        assertEquals("1,2", preferences.getMultiSelectedIndex(c, "multi"));
        assertEquals(9, preferences.getThumbnail(c, "thumb"));
        assertEquals(10, preferences.getLength(c, "length"));
        assertEquals(11, preferences.getFileExtention(c, "ext"));
        assertEquals(12, preferences.getResolution(c, "res"));
        assertEquals(13, preferences.getLocation(c, "loc"));
        assertEquals(14, preferences.getSize(c, "size"));
        assertEquals(15, preferences.getDuration(c, "dur"));
        assertEquals("s", preferences.getSettings(c, "set"));
        assertEquals("c", preferences.getTattoCategoryData(c, "cat"));
        assertEquals("/d", preferences.get_dialog_path(c, "dialog"));
        assertEquals(".png", preferences.get_extention(c, "extention"));
    }

    @Test
    public void tattooDataLivesInTheDefaultFile() {
        // The setter also takes no key, so the one fixed entry is overwritten on each call.
        preferences.setTattoData(c, "a/b");
        assertEquals("a/b", preferences.getTattoData(c));
        // The fixed key is TATTOO_DATA in PreferenceManager's default file; ApplockPreferences,
        // opened in private mode 0, must not hold it.
        assertEquals("a/b", PreferenceManager.getDefaultSharedPreferences(c).getString("TATTOO_DATA", null));
        assertFalse(c.getSharedPreferences("ApplockPreferences", 0).contains("TATTOO_DATA"));
    }
}
