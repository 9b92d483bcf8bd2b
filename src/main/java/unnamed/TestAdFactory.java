/*
 * Fallback ad factory that AdFactoryLoader uses when the named implementation cannot be loaded. It
 * creates a TestAdController per activity and a DebugTracker, reports ads as not removed and
 * tracking as disabled, and returns a fixed splash timeout of 5000.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class TestAdFactory implements AdFactory {

    @Override
    public final void refresh() {
    }

    @Override
    public final AdController createAdController(Activity activity, boolean displayBanner) {
        return new TestAdController(activity);
    }

    @Override
    public final void initialize(Activity activity) {
    }

    @Override
    public final void preload(Activity activity) {
    }

    @Override
    public final void showInfosApps(Activity activity) {
        new AppDialog(activity, "Not supported in Test").show();
    }

    @Override
    public final boolean isAdFree(Context context) {
        return false;
    }

    @Override
    public final boolean isTrackingDisabled(Context context) {
        return true;
    }

    @Override
    public final Tracker createTracker() {
        return new DebugTracker();
    }

    @Override
    public final int getSplashTimeout() {
        return 5000;
    }
}
