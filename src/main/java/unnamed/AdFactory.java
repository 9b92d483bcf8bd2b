/*
 * Entry point for the ad subsystem: it creates per-activity AdControllers and a Tracker, prepares
 * ads for an Activity, and answers ad-free, tracking and splash-timeout queries.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdFactory {

    void refresh();

    AdController createAdController(Activity activity, boolean displayBanner);

    void initialize(Activity activity);

    void preload(Activity activity);

    void showInfosApps(Activity activity);

    boolean isAdFree(Context context);

    boolean isTrackingDisabled(Context context);

    Tracker createTracker();

    int getSplashTimeout();
}
