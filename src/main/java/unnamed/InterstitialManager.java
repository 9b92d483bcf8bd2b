/*
 * Decides what each ad placement shows and keeps one AdMob interstitial preloaded. At APP_START a
 * pending message dialog takes priority, and at APP_BACK a rating dialog may take priority.
 * Otherwise the AdMob interstitial is used when AdMob is enabled and the ad has loaded, and the
 * house InfosApps screen is used when AdMob is off. canShowPlacement maps placements to
 * configuration flags. loadInterstitial builds a new ad only when none is loaded or loading, and
 * after an ad closes the next one is loaded unless the placement was APP_BACK. The public methods
 * are synchronized on the instance, but activity and currentActivity are static and are
 * overwritten by each constructor and each show call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.ads.infosapps.InfosAppsAdapter;
import com.dorlavia.android.util.gps.AdPlacement;
import com.dorlavia.android.util.infosapps.InfosDef;

public final class InterstitialManager {

    /**
     * Overwritten by each constructor, and loadInterstitial builds the ad with whichever activity
     * was stored last.
     */
    private static Activity activity;
    /**
     * The application context outlives the activity and is used for the message, rating and
     * placement checks.
     */
    private final Context appContext;
    /**
     * Null until the first loadInterstitial; each load replaces it with a new InterstitialAd.
     */
    InterstitialAd interstitial;

    private boolean admobEnabled = false;

    /**
     * Set to the caller's activity at the start of every showInterstitial call.
     */
    public static Activity currentActivity;

    public InterstitialManager(Activity activity, boolean admobEnabled) {
        InterstitialManager.activity = activity;
        this.admobEnabled = admobEnabled;
        appContext = activity.getApplication();
    }

    /**
     * APP_START is enabled by its flag or by a pending message. APP_BACK and PREFERENCE_BACK read
     * their own flags. Every other placement returns false, and context matters only for
     * APP_START.
     */
    public static boolean canShowPlacement(Context context, AdPlacement placement) {

        InfosDef infosDef;
        switch (placement) {
            case APP_START:
                return InfosAppsManager.getBoolean(InfosDef.INTERSTITIAL_WHEN_START) || MessageDialogHelper.isMessageAvailable(context);
            case APP_BACK:
                infosDef = InfosDef.INTERSTITIAL_WHEN_BACK;
                break;
            case PREFERENCE_BACK:
                infosDef = InfosDef.INTERSTITIAL_WHEN_PREF_BACK;
                break;
            default:
                return false;
        }

        return InfosAppsManager.getBoolean(infosDef);
    }

    public final synchronized boolean showInterstitial(final Activity activity, final AdPlacement placement, final AdCallback adCallback) {

        InterstitialManager.currentActivity = activity;

        // A pending message wins at APP_START. It is shown instead of any ad, gets the callback,
        // and true is returned without touching the interstitial.
        if (placement == AdPlacement.APP_START && MessageDialogHelper.isMessageAvailable(appContext)) {
            (new MessageDialogHelper(adCallback)).showMessage(activity);
            return true;
        }

        if (placement == AdPlacement.APP_BACK && RatingHelper.shouldShowRateDialog(appContext)) {
            // The helper wraps the activity and the callback, and the three listeners forward
            // rate, no and cancel actions to it.
            RatingHelper r = new RatingHelper(activity, adCallback);
            if (RatingHelper.shouldShowRateDialog(activity)) {
                RatingHelper.log("show");
                AppDialog rateDialog = new AppDialog(activity, StringRes.getText("rating.title"));
                rateDialog.setMessage(StringRes.getText("rating.msg"));
                rateDialog.setPositiveButton(StringRes.getText("rating.ok"), new RatingRateClickListener(r));
                rateDialog.setNegativeButton(StringRes.getText("rating.no"), new RatingNoClickListener(r));
                rateDialog.setOnCancelListener(new RatingCancelListener(r));
                rateDialog.showIfActive();
                ((TextView) rateDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER_HORIZONTAL);
            }
            return true;
        }

        if (admobEnabled) {
            // A null interstitial or a disabled placement is logged as skipped. An interstitial
            // that exists but has not finished loading falls through to false without a log.
            if (interstitial != null && canShowPlacement(appContext, placement)) {
                if (interstitial.delegate.isLoaded()) {
                    // Replaces the failure-logging listener set by loadInterstitial, so events
                    // after this point go only to this listener.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public final void onAdClicked() {
                        }

                        @Override
                        public final void onAdOpened() {
                            Mediation.logEvent(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.SHOW, Mediation.sourceOf(interstitial.delegate.getMediationAdapterClassName()), placement.toString().toLowerCase());
                        }

                        @Override
                        public final void onAdClosed() {
                            interstitial.delegate.getMediationAdapterClassName();
                            // Every placement except APP_BACK starts loading the next ad before
                            // the caller's callback runs.
                            if (placement != AdPlacement.APP_BACK) {
                                loadInterstitial();
                            }

                            if (adCallback != null) {
                                adCallback.onAdClosed();
                            }
                        }

                        @Override
                        public final void onAdLeftApplication() {
                            Mediation.logEvent(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.CLICK, Mediation.sourceOf(interstitial.delegate.getMediationAdapterClassName()), placement.toString().toLowerCase());
                        }
                    });
                    interstitial.show();
                    return true;
                }
            } else {
                Mediation.logWarning("Interstitial (" + placement + ")", "show - SKIPPED (not support)");
            }
        } else {
            if (InfosAppsActivity.hasApps(activity)) {
                // The listener is a static field on InfosAppsAdapter, so only the most recent
                // call's placement and callback receive the house interstitial's events.
                InfosAppsAdapter.customEventInterstitialListener = new CustomEventInterstitialListener() {
                    @Override
                    public final void onAdLoaded() {
                    }

                    @Override
                    public final void onAdClicked() {
                    }

                    @Override
                    public final void onAdOpened() {
                        Mediation.logEvent(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.SHOW, Mediation.sourceOf("InfosAppsAdapter"), placement.toString().toLowerCase());
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public final void onAdClosed() {
                        if (placement != AdPlacement.APP_BACK) {
                            loadInterstitial();
                        }

                        if (adCallback != null) {
                            adCallback.onAdClosed();
                        }
                    }

                    @Override
                    public final void onAdLeftApplication() {
                        Mediation.logEvent(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.CLICK, Mediation.sourceOf("InfosAppsAdapter"), placement.toString().toLowerCase());
                    }
                };
                // true is returned as soon as the launch is requested; the SHOW event is logged
                // later, when the listener's onAdOpened runs.
                InfosAppsActivity.launchIfAvailable(activity);
                return true;
            } else {
                // With no house apps available, a FAIL event is logged and the method falls
                // through to return false.
                Mediation.logEvent(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.FAIL, Mediation.sourceOf("InfosAppsAdapter"), Mediation.errorName(3));
            }
        }
        return false;
    }

    public final synchronized boolean isInterstitialReady(AdPlacement placement) {
        // With a message pending at APP_START the ad is not counted as ready, matching
        // showInterstitial, which shows the message there first.
        if (placement == AdPlacement.APP_START && MessageDialogHelper.isMessageAvailable(appContext)) {
            return false;
        }
        if (admobEnabled) {
            // Reads the delegate's isLoading state; without AdMob the method always returns false.
            return interstitial != null && interstitial.delegate.isLoading();
        }
        return false;
    }

    public final synchronized void loadInterstitial() {

        if (admobEnabled) {
            // Example: the first call finds null and loads. A second call while that ad is loading
            // skips. After the ad is shown and closed, it is neither loaded nor loading, so a new
            // ad is created.
            if (interstitial == null || !interstitial.delegate.isLoaded() && !interstitial.delegate.isLoading()) {
                Mediation.logWarning("Interstitial", "load");
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(Config.getUtilConfig().getString("google.ads.id.interstitial"));

                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                extras.putBoolean("is_designed_for_families", true);
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                builder.tagForChildDirectedTreatment(true);
                // This listener only logs failures; showInterstitial replaces it with its own
                // listener before showing.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        Mediation.logEvent(Mediation.FORMAT.INTERSTITIAL, Mediation.ACTION.FAIL, Mediation.sourceOf(interstitial.delegate.getMediationAdapterClassName()), Mediation.errorName(errorCode));
                    }
                });
                interstitial.loadAd(builder.build());
            }
        }
    }

}
