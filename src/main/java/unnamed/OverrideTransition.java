/*
 * Applies the activity_enter and activity_exit animations looked up through SystemSettings and
 * caches the lookup after the first call; it reports true only when both ids are positive.
 */
package unnamed;

import android.app.Activity;

public final class OverrideTransition {

    private static Boolean animEnabled;
    private static int enterAnim;
    private static int exitAnim;

    public static boolean overrideTransition(Activity activity) {
        if (animEnabled == null) {
            // Short-circuit: with no enter animation the exit id is never looked up.
            animEnabled = (enterAnim = SystemSettings.getAnimationId(activity, "activity_enter")) > 0
                    && (exitAnim = SystemSettings.getAnimationId(activity, "activity_exit")) > 0;
        }
        if (animEnabled) {
            activity.overridePendingTransition(enterAnim, exitAnim);
            return true;
        }
        return false;
    }
}
