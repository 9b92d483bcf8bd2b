package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Creates ad controllers and trackers and receives activity lifecycle events.
 */
public interface AdFactory {

    void init();

    AdController createController(Activity activity, boolean fullScreen);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void showUnsupported(Activity activity);

    boolean isSupported(Context context);

    Tracker createTracker();

    int getTimeout();
}
