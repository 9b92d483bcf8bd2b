/*
 * Static helpers that add window flags to activities and dialogs, to keep the screen on and to
 * show dialogs fullscreen or over the lock screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class BaseWindowUtil {

    protected static final String TAG = Logs.tagFor("max-u ", BaseWindowUtil.class);

    public static void keepScreenOn(Activity activity) {
        // The flag holds only while this window is shown; nothing here clears it.
        activity.getWindow()
            .addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
    }

    /**
     * Shows the dialog over the lock screen, turns the screen on and keeps it on.
     */
    public static void setFullscreenFlags(Dialog dialog) {
        // These flags are added to any already set.
        dialog.getWindow()
            .addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
    }
    
    /**
     * Removes the title and makes the dialog fullscreen.
     */
    public static void setFullscreen(Dialog dialog) {
        // Must run before the dialog's content is set, because the platform rejects window
        // features requested later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
