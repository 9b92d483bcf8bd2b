/*
 * Chooses the activity's screen orientation from two stored booleans, a native flag and a portrait
 * flag, and offers a switch preference whose bound view is restyled. toggleOrientation selects
 * sensor portrait when the flags agree and sensor landscape when they differ, applies it, and
 * returns a comparison with the system auto-rotate setting. The portrait flag is seeded from
 * auto-rotate on its first read and stored, and the native flag is rewritten only when the
 * orientation actually changes. matchesNativeOrientation uses the same flag comparison without
 * touching the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.SwitchPreference;
import android.view.View;

import com.dorlavia.android.util.Style;

/**
 * Allows the user to toggle the screen orientation.
 */
public class OrientationPreference extends SwitchPreference {

    private static final String TAG = Logs.tagFor("max-u ", OrientationPreference.class);

    private static void applyOrientation(Activity activity, SharedPreferences prefs, int orientation, boolean nativeOrientation) {
        // Nothing is written unless the requested orientation actually changes.
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);

            // Ensure that the native preference is correctly set.
            if (!prefs.contains("orientation.native") ||
                    prefs.getBoolean("orientation.native", true) != nativeOrientation) {
                // commit writes synchronously, so later reads already see the flag.
                prefs.edit().putBoolean("orientation.native", nativeOrientation).commit();
            }
        }
    }

    /**
     * Applies the requested orientation to the activity.
     *
     * @return {@code true} if {@code autoRotate} equals whether the stored portrait flag differs from the native flag
     */
    public static boolean toggleOrientation(Activity activity, SharedPreferences prefs) {

        boolean nativeOrientation = isNativeOrientation(prefs);
        boolean autoRotate = SystemSettings.isAutoRotateEnabled(activity);
        boolean portraitOrientation = readPortraitOrientation(activity, prefs);

        int orientation;
        // For example, with no keys stored and auto-rotate on, native reads true and portrait is
        // seeded true, so the flags agree and portrait is chosen.
        if (portraitOrientation == nativeOrientation) {
            Logs.tagFor("max-u ", activity.getClass());
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            Logs.tagFor("max-u ", activity.getClass());
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        applyOrientation(activity, prefs, orientation, nativeOrientation);

        // Continuing that example, portrait equals native, so this returns autoRotate == false,
        // which is false while auto-rotate is on.
        return autoRotate == (portraitOrientation != nativeOrientation);
    }

    /**
     * Returns {@code true} if the stored portrait flag matches the stored native orientation flag.
     */
    public static boolean matchesNativeOrientation(Context context, SharedPreferences prefs) {


        return readPortraitOrientation(context, prefs) == isNativeOrientation(prefs);
    }

    private static boolean isNativeOrientation(SharedPreferences prefs) {
        // A missing key counts as true.
        return prefs.getBoolean("orientation.native", true);
    }

    private static boolean readPortraitOrientation(Context context, SharedPreferences prefs) {
        if (prefs.contains("orientation.native.portrait")) {
            return prefs.getBoolean("orientation.native.portrait", false);
        } else {
            // The first read seeds the flag from the auto-rotate setting and stores it, so later
            // reads ignore changes to that setting.
            boolean portrait = SystemSettings.isAutoRotateEnabled(context);
            prefs.edit().putBoolean("orientation.native.portrait", portrait).commit();
            return portrait;
        }
    }

    protected OrientationPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Applied after the parent binds, so the style replaces the default look.
        Style.apply(view);

    }

}
