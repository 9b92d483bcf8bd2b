/*
 * Holds one banner view, either an AdView or an AdBannerLayout, chosen once by useAdMob in the
 * constructor. Its height is 90 on tablets and 50 otherwise. load records the target PanelLayout
 * and position, then requests an ad from whichever source is active. Either load listener calls
 * attachAdView to place the view in the top or bottom slot. AdsManager reads the package-private
 * fields directly: it starts and stops the handler and refreshTask for the house banner, and it
 * uses lastOrientation and loadRequested to decide on reloads after rotation.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.dorlavia.android.util.ads.Mediation;

public final class BannerController {

    final Activity activity;
    final boolean useAdMob;
    final View adView;

    /**
     * Delay in milliseconds between house-banner refreshes: 5000 in debug builds and 20000
     * otherwise.
     */
    public final int refreshInterval;

    /**
     * Seeded from the current configuration, so a configuration change that keeps the same
     * orientation does not count as a rotation.
     */
    int lastOrientation;

    /**
     * container, atTop and showImmediately are null or false until the first load. They are then
     * kept so attachAdView and a rotation reload can reuse them.
     */
    PanelLayout container;
    boolean atTop;
    boolean showImmediately;

    public BannerController(Activity activity, boolean useAdMob) {
        this.activity = activity;
        this.useAdMob = useAdMob;
        lastOrientation = activity.getResources().getConfiguration().orientation;
        refreshInterval = Config.isDebug() ? 5000 : 20000;

        if (useAdMob) {
            final AdView adView = new AdView(activity);
            // FULL_WIDTH stretches the AdMob banner across the screen. The non-AdMob branch gets
            // the same 90 or 50 height, converted with dpToPx.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, SystemSettings.isTablet(activity) ? 90 : 50));
            adView.setAdUnitId(Config.getUtilConfig().getString("google.ads.id.banner"));
            this.adView = adView;
        } else {
            this.adView = new AdBannerLayout(activity, SystemSettings.isTablet(activity) ? BitmapUtils.dpToPx(activity, 90) : BitmapUtils.dpToPx(activity, 50));
        }
    }

    /**
     * Created while the object is being constructed, so the no-argument Handler binds to that
     * thread's Looper; construction therefore has to happen on a thread that has one.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            View aView = adView;
            // An AdView never matches, so with AdMob the task only reposts itself. A house banner
            // reloads only while its loading flag is true.
            if (aView != null && aView instanceof AdBannerLayout) {
                AdBannerLayout ab = (AdBannerLayout) aView;
                if (ab.loading) {
                    ab.loadAds(adListener);
                }
            }
            // The task reposts itself every refreshInterval no matter what happened above, so it
            // keeps running until removeCallbacks stops it.
            handler.postDelayed(this, refreshInterval);
        }
    };

    /**
     * The listener for the house banner. It logs click, fail and show events under the
     * "InfosAppsAdapter" source, and attaches the view once an ad has loaded; clicked, opened and
     * closed do nothing.
     */
    final CustomEventBannerListener adListener = new CustomEventBannerListener() {
        @Override
        public final void onAdClicked() {
        }

        @Override
        public final void onAdOpened() {
        }

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdLeftApplication() {
            Mediation.logEvent(Mediation.FORMAT.BANNER, Mediation.ACTION.CLICK, Mediation.sourceOf("InfosAppsAdapter"), null);
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            Mediation.logEvent(Mediation.FORMAT.BANNER, Mediation.ACTION.FAIL, Mediation.sourceOf("InfosAppsAdapter"), Mediation.errorName(errorCode));
        }

        @Override
        public final void onAdLoaded(View view) {
            Mediation.logEvent(Mediation.FORMAT.BANNER, Mediation.ACTION.SHOW, Mediation.sourceOf("InfosAppsAdapter"), null);
            attachAdView();
        }
    };

    /**
     * Reads the container saved by load, so load must have run first; both load listeners fire
     * only after a load call.
     */
    final void attachAdView() {
        PanelLayout panelLayout = container;
        boolean top = atTop;
        View aView = adView;
        if (aView != null) {
            // Top placement pins the view to the top centre of the top container, and bottom
            // placement pins it to the bottom centre of the bottom container.
            if (top) {
                panelLayout.setTop(aView);
                panelLayout.getTopContainer().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            } else {
                panelLayout.setBottom(aView);
                panelLayout.getBottomContainer().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            }
        }
    }

    /**
     * Set to true by load and never cleared in this class, so after the first load every
     * qualifying rotation triggers a reload.
     */
    boolean loadRequested;

    public final void load(PanelLayout panelLayout, boolean top, boolean showImmediately) {
        Mediation.logWarning("Banner", "load");
        this.container = panelLayout;
        this.atTop = top;
        this.showImmediately = showImmediately;
        loadRequested = true;

        // The AdMob request asks for G-rated, family-designed, child-directed ads. A new listener
        // is set on each load, replacing the previous one.
        if (useAdMob) {

            AdRequest.Builder builder = new AdRequest.Builder();

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            extras.putBoolean("is_designed_for_families", true);
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

            builder.tagForChildDirectedTreatment(true);
            AdRequest request = builder.build();

            final AdView adView = (AdView) this.adView;
            adView.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    // The source is the mediation adapter's class name, so the logged event names
                    // whichever network filled the banner.
                    Mediation.logEvent(Mediation.FORMAT.BANNER, Mediation.ACTION.SHOW, Mediation.sourceOf(adView.getMediationAdapterClassName()), null);
                    attachAdView();
                }

                @Override
                public final void onAdClicked() {
                }

                @Override
                public final void onAdLeftApplication() {
                    Mediation.logEvent(Mediation.FORMAT.BANNER, Mediation.ACTION.CLICK, Mediation.sourceOf(adView.getMediationAdapterClassName()), null);
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    Mediation.logEvent(Mediation.FORMAT.BANNER, Mediation.ACTION.FAIL, Mediation.sourceOf(adView.getMediationAdapterClassName()), Mediation.errorName(errorCode));
                }
            });
            adView.loadAd(request);
        } else {
            ((AdBannerLayout) adView).loadAds(adListener);
        }
        // With showImmediately the view is attached before any ad arrives; otherwise it appears
        // only when onAdLoaded calls attachAdView.
        if (showImmediately) {
            attachAdView();
        }
    }

}
