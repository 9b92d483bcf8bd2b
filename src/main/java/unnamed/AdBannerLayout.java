/*
 * Builds a row of one or two promoted-app banners and reports load, failure and click events to an
 * ad-mediation banner listener. loadAds fetches the app list once on a worker thread and
 * afterwards reads the visible list synchronously; both paths feed showApps. showApps picks the
 * top app with randomIndex, reuses or creates AppBanner views through obtainBanner, and adds a
 * second banner only when the screen is wide enough for both. The chosen index is kept in a static
 * field shared by every instance, so successive loads avoid repeating the last top app.
 */
package unnamed;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.android.util.widget.AndroidWorker;

import java.util.List;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

/**
 * Fills itself with one or two app banners chosen at random from the promoted-apps list and
 * reports the outcome to a CustomEventBannerListener.
 */
public final class AdBannerLayout extends LinearLayout {

    /**
     * Index of the last top app, shared by all instances; -1 means none yet, which randomIndex
     * never draws, so the first pick is unrestricted.
     */
    private static int lastIndex = -1;
    private static final Random RANDOM = new Random();
    private final int bannerType;
    private final int padding;
    private AppBanner topBanner;
    private AppBanner bottomBanner;
    /**
     * Set on the first loadAds call and cleared only when the background fetch fails; while set,
     * later calls skip the worker and read the visible apps directly.
     */
    public boolean loading;

    public AdBannerLayout(final Context context, int bannerType) {
        super(context);
        this.setGravity(Gravity.CENTER);
        // Eight density-independent pixels converted to screen pixels, used for margins and for
        // the width slack in showApps.
        this.padding = BitmapUtils.dpToPx(context, 8);
        this.bannerType = bannerType;
    }

    /**
     * Draws a random index below size and, if it equals except, moves one step down, or one step
     * up from 0. Example: size 5, except 2, draw 2 gives 1; draw 0 with except 0 gives 1. With
     * size 1 the only index, 0, is returned even when it equals except.
     */
    private static int randomIndex(int size, int except) {
        int index = RANDOM.nextInt(size);
        if (index == except) {
            if (index > 0) {
                index--;
            } else {
                int newIndex = index + 1;
                if (newIndex < size) {
                    index = newIndex;
                }
            }
        }
        return index;
    }

    /**
     * Reuses an existing banner and only swaps its app, so repeated loads don't build new views.
     * The click handler is created with the banner, so it keeps the app and callback from the call
     * that first built it.
     */
    private AppBanner obtainBanner(AppBanner banner, final App app, final CustomEventBannerListener callback) {
        if (banner == null) {
            banner = new AppBanner(getContext(), this.bannerType, this.padding) {
                @Override
                public final void onBannerClicked() {
                    TrackerHolder.tracker.logEvent("infosapps_banner_click", app.getPackageName());
                    if (callback != null) {
                        // Each click is reported to the listener as a click, an open and leaving
                        // the application, in that order.
                        callback.onAdClicked();
                        callback.onAdOpened();
                        callback.onAdLeftApplication();
                    }
                }
            };
        }
        banner.setApp(app);
        return banner;
    }

    /**
     * Margins apply only when the view already has margin-capable layout params, which
     * addBannerView supplies, so call this after the view is added.
     */
    private static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    private void addBannerView(AppBanner banner) {
        // Width and height match the parent with weight 1, so two banners share the row equally.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        addView(banner, params);
    }

    /**
     * Outcomes: a usable top app calls onAdLoaded before any view work; a null app at the drawn
     * index reports failure code 0; a null or empty list reports code 3; any exception is logged
     * and reported as code 0.
     */
    private void showApps(List<App> appList, CustomEventBannerListener callback) {
        try {
            if (appList != null) {
                int listSize = appList.size();
                if (listSize > 0) {
                    // Updating the shared index here is what keeps the next load from picking the
                    // same top app.
                    lastIndex = randomIndex(listSize, lastIndex);
                    App topApp = appList.get(lastIndex);
                    if (topApp != null) {
                        if (callback != null) {
                            callback.onAdLoaded(this);
                        }
                        // Clearing first drops the banners of a previous load; the cached banner
                        // objects are re-added below.
                        this.removeAllViews();
                        boolean twoBannersView = false;
                        this.topBanner = this.obtainBanner(this.topBanner, topApp, callback);
                        this.addBannerView(this.topBanner);
                        TrackerHolder.tracker.logEvent("infosapps_banner_show", topApp.getPackageName());
                        int width = this.getScreenWidth();
                        // Minimum width the banner needs with its rating star, plus one and a half
                        // paddings. Example: a 16 px padding and a 300 px minimum give 324.
                        int smallBannerRatingWidth = (int) (this.topBanner.getMinimumWidthWithStar() + (this.padding * 1.5f));
                        // Narrower screens show only the top banner, without its rating.
                        if (width < smallBannerRatingWidth) {
                            this.topBanner.hideRating();
                        } else if (listSize > 1) {
                            // The bottom pick avoids the top app's index but does not update the
                            // shared index.
                            App bottomApp = appList.get(randomIndex(listSize, lastIndex));
                            if (bottomApp != null) {
                                this.bottomBanner = this.obtainBanner(this.bottomBanner, bottomApp, callback);
                                int minimumWidth = (int) (this.bottomBanner.getMinimumWidthWithStar() + (this.padding * 1.5));
                                // Each banner is given the wider of the two minimums. Example:
                                // minimums 324 and 310 on a 720 px screen give 720 > 648, so the
                                // second banner is added; at 600 px it is built but not shown.
                                if (width > Math.max(smallBannerRatingWidth, minimumWidth) * 2) {
                                    this.addBannerView(this.bottomBanner);
                                    TrackerHolder.tracker.logEvent("infosapps_banner_show", bottomApp.getPackageName());
                                    twoBannersView = true;
                                }
                            }
                        }
                        if (twoBannersView) {
                            // Inner edges get half a padding each, so the gap between the banners
                            // equals one padding, matching the outer edges.
                            setMargins(this.topBanner, this.padding, this.padding, this.padding / 2, this.padding);
                            setMargins(this.bottomBanner, this.padding / 2, this.padding, this.padding, this.padding);
                        } else {
                            setMargins(this.topBanner, this.padding, this.padding, this.padding, this.padding);
                        }
                    } else if (callback != null) {
                        callback.onAdFailedToLoad(0);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onAdFailedToLoad(3);
            }
        } catch (Exception e) {
            Logs.logError("Ads", e);
            if (callback != null) {
                callback.onAdFailedToLoad(0);
            }
        }
    }

    /**
     * Width in pixels of the default display, not of this layout.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * The first call fetches the app list on a worker thread; later calls reuse the visible apps
     * synchronously. When the background fetch fails, the visible (embedded) apps show and loading
     * is reset.
     */
    public final void loadAds(final CustomEventBannerListener callback) {
        if (!this.loading) {
            this.loading = true;
            AndroidWorker<Object, Object, List<App>> appListWorker = new AndroidWorker<Object, Object, List<App>>() {

                @Override
                protected final List<App> doInBackground() {
                    // Fetches the full app list off the UI thread.
                    return InfosAppsManager.getApps(AdBannerLayout.this.getContext(), false, true);
                }

                @Override
                protected final void onPostExecute() {
                    try {
                        // Any failure of the fetch surfaces here through the future and falls back
                        // to the visible apps.
                        List<App> appList = this.future.get();
                        AdBannerLayout.this.showApps(appList, callback);
                    } catch (Throwable e) {
                        Logs.logError("Ads", e);
                        AdBannerLayout.this.showApps(InfosAppsManager.getVisibleApps(AdBannerLayout.this.getContext(), false, true), callback);
                        // Reset only on failure, so the next loadAds call retries the background
                        // fetch.
                        AdBannerLayout.this.loading = false;
                    }
                }
            };

            try {
                // If the executor rejects the task, nothing is shown, no callback is made and
                // loading stays set, so later calls take the synchronous path.
                appListWorker.execute(new Object[0]);
            } catch (RejectedExecutionException e) {
                Logs.logError("Ads", e);
            }
        } else {
            List<App> appList = InfosAppsManager.getVisibleApps(this.getContext(), false, true);
            this.showApps(appList, callback);
        }
    }
}
