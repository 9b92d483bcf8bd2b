/*
 * Per-activity ad handle: it receives the activity's lifecycle and configuration callbacks, places
 * a banner in a PanelLayout, and shows interstitials for an AdPlacement, reporting whether one was
 * shown.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import com.dorlavia.android.util.gps.AdPlacement;

public interface AdController {

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void showBanner(PanelLayout panelLayout);

    boolean showInterstitial(Activity activity, AdPlacement placement, AdCallback callback);

    boolean isEnabled(AdPlacement placement);

    void onPause();

    boolean isLoaded(AdPlacement placement);

    void onDestroy();

    void onStop();
}
