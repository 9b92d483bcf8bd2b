package unnamed;

import android.content.Context;
import android.view.WindowManager;

public final class DisplayRotation {

    /**
     * One of the Surface.ROTATION_* values of the default display.
     */
    public static int getDisplayRotation(Context context) {
        // Read on every call, not cached, so it follows the current rotation.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }
}
