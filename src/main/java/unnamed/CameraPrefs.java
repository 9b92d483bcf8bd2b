/*
 * Reads and writes the flash mode and the transparent-background setting in SharedPreferences and
 * builds the matching switch preferences. The flash mode is stored as its id under flash.key. The
 * background flag is stored under background.transparent, the same key that
 * addTransparentPreference uses, so the switch and readTransparentBackground share one value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

public final class CameraPrefs {

    private static final String FLASH_TITLE = null;
    private static final String FLASH_SUMMARY = null;
    private static final String TRANSPARENT_TITLE = null;
    private static final String TRANSPARENT_SUMMARY = null;

    public static TwoStatePreference addFlashPreference(Context context,
                                                        SharedPreferences prefs,
                                                        PreferenceGroup targetCategory,
                                                        FlashMode def) {
        TwoStatePreference flashPreference;
        FlashMode flashMode = readFlashMode(prefs, def);
        
        boolean flashEnabled = true;
        // NOT_SUPPORTED adds no preference and returns null; DISABLED and NOT_AUTHORIZED add an
        // unchecked switch; any other mode adds a checked one.
        switch (flashMode) {
        case NOT_SUPPORTED:
            return null;
        case DISABLED:
        case NOT_AUTHORIZED:
            flashEnabled = false;
            break;
        default:
            flashEnabled = true;
            break;
        }
        flashPreference
                = PreferenceFactory.createSwitchPreference(context, "flash", flashEnabled);
        targetCategory.addPreference(flashPreference);
        // Set after adding, so the switch shows the state derived from the stored mode.
        flashPreference.setChecked(flashEnabled);
        return flashPreference;
    }

    public static TwoStatePreference addTransparentPreference(Context context,
                                                              PreferenceGroup targetCategory) {
        // Added only when the camera is enabled by default; otherwise null is returned and callers
        // must handle it.
        if (CameraUtils.isDefaultEnabled()) {
            TwoStatePreference cameraPreference = PreferenceFactory
                    .createSwitchPreference(context, "background.transparent", true);
            targetCategory.addPreference(cameraPreference);
            return cameraPreference;
        }
        return null;
    }
    
    public static FlashMode readFlashMode(SharedPreferences prefs, FlashMode def) {
        // Falls back to the given default's id when nothing is stored.
        return FlashMode.fromId(prefs.getInt("flash.key", def.id));
    }

    public static boolean readTransparentBackground(SharedPreferences prefs, boolean def) {
        return prefs.getBoolean("background.transparent", def);
    }

    public static void saveFlashMode(SharedPreferences prefs, FlashMode flashMode) {
        // commit writes synchronously; its result is ignored.
        prefs.edit().putInt("flash.key", flashMode.id).commit();
    }

    public static void saveTransparentBackground(SharedPreferences prefs, boolean transparency) {
        prefs.edit().putBoolean("background.transparent", transparency).commit();
    }
}
