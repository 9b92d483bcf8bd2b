import android.app.Activity;
import android.content.Context;

import com.dorlavia.android.util.infosapps.InfosDef;

import unnamed.AdController;
import unnamed.AdFactory;
import unnamed.AdsManager;
import unnamed.AnalyticsTracker;
import unnamed.Config;
import unnamed.InfosAppsManager;
import unnamed.MoreAppsDialog;
import unnamed.RatingHelper;
import unnamed.Tracker;

/**
 * The production ad factory, which AdFactoryLoader loads by this name: AdMob or the in-house
 * InfosApps ads, the more-apps dialog and the analytics tracker.
 */
public final class cyy implements AdFactory {

    /** The InfosApps data changed: the open more-apps list shows it. */
    @Override
    public final void refresh() {
        MoreAppsDialog.refresh();
    }

    /**
     * The banner goes on screens that ask for it (the flashlight screen); interstitials on all.
     */
    @Override
    public final AdController createAdController(Activity activity, boolean displayBanner) {
        // A new controller for every activity that asks.
        return new AdsManager(activity, displayBanner);
    }

    /** At app start: the InfosApps data loads, and the launch counts toward the rating prompt. */
    @Override
    public final void initialize(Activity activity) {
        // The InfosApps data is loaded before the launch is counted.
        InfosAppsManager.init(activity);
        RatingHelper.incrementLaunchCount(activity);
    }

    /** Nothing to load ahead: the controller preloads its interstitial when the splash stops. */
    @Override
    public final void preload(Activity activity) {
    }

    @Override
    public final void showInfosApps(Activity activity) {
        MoreAppsDialog.open(activity);
    }

    /** Without an AdMob id in the config, the ads are the in-house ones. */
    @Override
    public final boolean isAdFree(Context context) {
        // Only an id of length zero counts as ad-free; any other value turns AdMob on.
        return Config.getUtilConfig().getString("google.ads.id").length() == 0;
    }

    @Override
    public final boolean isTrackingDisabled(Context context) {
        // Read from the util config on every call, so a changed config takes effect at once.
        return Config.getUtilConfig().getBoolean("tracking.disabled");
    }

    @Override
    public final Tracker createTracker() {
        // A new tracker on every call.
        return new AnalyticsTracker();
    }

    /** How long the splash waits for the app-start interstitial, in milliseconds. */
    @Override
    public final int getSplashTimeout() {
        // The second argument, 5000 ms, is the fallback when the InfosApps data holds no timeout.
        return InfosAppsManager.getInt(InfosDef.INTERSTITIAL_START_TIMEOUT, 5000);
    }
}
