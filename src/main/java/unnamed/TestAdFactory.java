package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Fallback factory used when the reflective load fails. It reports that it is not supported and
 * hands out test controllers and a DebugTracker.
 */
public final class TestAdFactory implements AdFactory {

    @Override
    public final void init() {
    }

    @Override
    public final AdController createController(Activity activity, boolean fullScreen) {
        return new TestAdController(activity);
    }

    @Override
    public final void onActivityPause(Activity activity) {
    }

    @Override
    public final void onActivityResume(Activity activity) {
    }

    @Override
    public final void showUnsupported(Activity activity) {
        new AppDialog(activity, "Not supported in Test").show();
    }

    @Override
    public final boolean isSupported(Context context) {
        return false;
    }

    @Override
    public final Tracker createTracker() {
        return new DebugTracker();
    }

    @Override
    public final int getTimeout() {
        // The timeout, in milliseconds.
        return 5000;
    }
}
