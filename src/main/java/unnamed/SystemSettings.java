package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * What the device's settings and configuration allow.
 */
public final class SystemSettings {

    public static boolean isAutoRotateEnabled(Context context) {
        // A missing setting reads as 0, so auto-rotate then counts as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isAutoRotationEnabled(Context context) {
        return isAutoRotateEnabled(context);
    }

    public static boolean isRotationEnabled(Context context) {
        return isAutoRotateEnabled(context);
    }

    /**
     * The activity asked for one fixed orientation.
     */
    public static boolean isOrientationLocked(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        int orientation = ((Activity) context).getRequestedOrientation();
        // Only these three count: sensor-driven, reverse and unspecified orientations are not
        // locked.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED;
    }

    public static boolean isTablet(Context context) {
        // The smallest width is the same in both orientations, so rotating never changes the
        // answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A screen may wait for a rotation only while the device can rotate.
     */
    public static boolean isDelayAllowed(Context context) {
        return isAutoRotateEnabled(context);
    }

    /**
     * The activity is being recreated for a new configuration.
     */
    public static boolean areConfigurationChangesAllowed(Context context) {
        // A context that is not an activity is never changing configuration.
        return context instanceof Activity && ((Activity) context).isChangingConfigurations();
    }

    /**
     * The id of the anim resource of that name, 0 when there is none.
     */
    public static int getAnimationId(Context context, String name) {
        // getIdentifier looks the name up at run time and gives 0 when nothing matches.
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * The string resource named by the key, dots read as underscores ("app.name" is app_name).
     */
    public static String getString(Context context, String key) {
        int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
        // A missing resource gives back the key itself, so the caller always gets text.
        return id == 0 ? key : context.getString(id);
    }

    public static String getResourceString(Context context, String key) {
        return getString(context, key);
    }
}
