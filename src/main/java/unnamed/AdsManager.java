/*
 * Connects an activity's lifecycle to a banner and to one interstitial manager shared by the whole
 * process. The constructor first performs a one-time, locked setup of the mobile ads settings. It
 * then chooses the AdMob path or the house-ad path from the ad factory's ad-free flag. It builds a
 * BannerController only when asked for a banner and creates the static InterstitialManager only if
 * none exists yet. The resume, pause and destroy callbacks drive either the AdView or the banner's
 * refresh handler. onStop preloads an interstitial, and the placement queries and show calls are
 * passed through to InterstitialManager.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdsLog;
import com.google.android.gms.ads.ClientApi;
import com.google.android.gms.ads.ClientApiRegistry;
import com.google.android.gms.ads.InitializationTask;
import com.google.android.gms.ads.MobileAdsSettingManager;
import com.google.android.gms.ads.NativeAdView;
import com.google.android.gms.ads.ObjectWrapper;
import com.google.android.gms.ads.SettingManagerCreator;
import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.gps.AdPlacement;

public final class AdsManager implements AdController {

    private final Activity activity;
    private final boolean useAdMob;

    private final BannerController bannerManager;

    private NativeAdState nativeAd;

    private static InterstitialManager interstitialManager;

    public AdsManager(Activity activity, boolean displayBanner) {

        // The key is read before taking the lock; if it is null, setup still runs but setAppId is
        // skipped.
        String key = Config.getUtilConfig().getString("google.ads.id");
        // one-time setup of the mobile ads settings, shared by the whole process
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // The lock makes only the first thread that finds remoteManager null create it; every
        // later construction sees it set and skips the block.
        synchronized (MobileAdsSettingManager.lock) {
            if (settingManager.remoteManager == null) {
                // The null check sits inside the first-setup branch, so a null activity throws
                // here only while setup has not yet happened.
                if (activity == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    ClientApi clientApi = ClientApiRegistry.getClientApi();
                    settingManager.remoteManager = ClientApi.create(activity, false, new SettingManagerCreator(clientApi, activity));
                    settingManager.remoteManager.initialize();
                    if (key != null) {
                        settingManager.remoteManager.setAppId(key, ObjectWrapper.wrap(new InitializationTask(settingManager, activity)));
                    }
                } catch (RemoteException e) {
                    AdsLog.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // When the factory reports the app as ad-free, useAdMob is false, and both the banner and
        // the interstitial take their non-AdMob paths.
        useAdMob = !AdFactoryLoader.getAdFactory().isAdFree(activity);
        this.activity = activity;
        bannerManager = displayBanner ? new BannerController(activity, useAdMob) : null;
        // Static and created once, so the first AdsManager's activity and useAdMob value stay in
        // force. Later instances reuse it even if their own activity or ad-free state differs.
        if (interstitialManager == null) {
            interstitialManager = new InterstitialManager(activity, useAdMob);
        }
    }

    @Override
    public final void onResume() {
        if (bannerManager != null) {
            if (bannerManager.useAdMob) {
                ((AdView) bannerManager.adView).resume();
                return;
            }
            // refreshTask reposts itself, so onResume and onPause must alternate. Two resumes
            // without a pause would start two refresh loops.
            bannerManager.handler.postDelayed(bannerManager.refreshTask, bannerManager.refreshInterval);
        }
    }

    @Override
    public final void onPause() {
        if (bannerManager != null) {
            if (bannerManager.useAdMob) {
                ((AdView) bannerManager.adView).pause();
                return;
            }
            bannerManager.handler.removeCallbacks(bannerManager.refreshTask);
        }
    }

    @Override
    public final void onStop() {
        // loadInterstitial does nothing while an AdMob interstitial is already loaded or loading,
        // so calling it on every stop is harmless.
        interstitialManager.loadInterstitial();
    }

    @Override
    public final void onDestroy() {
        // Only the AdView is destroyed here; the house banner's refresh loop is stopped only by
        // onPause removing its callbacks.
        if (bannerManager != null) {
            if (bannerManager.useAdMob) {
                ((AdView) bannerManager.adView).destroy();
            }
        }
        if (nativeAd != null) {
            if (nativeAd.nativeAd != null) {
                NativeAdView nativeAdView = nativeAd.nativeAd;
                try {
                    nativeAdView.delegate.destroy();
                } catch (RemoteException e) {
                    AdsLog.logWarning("Unable to destroy native ad view", e);
                }
            }
            // Clearing the field makes a second onDestroy skip the native-ad teardown.
            nativeAd = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (bannerManager != null) {
            // A reload needs four things: rotation enabled, orientation not locked, a different
            // orientation and a load requested earlier. The last one guarantees that container and
            // the other saved values exist. For example, going from portrait to landscape after
            // showBanner stores the new orientation, destroys an AdMob view and loads again into
            // the same slot.
            if (SystemSettings.isRotationEnabled(bannerManager.activity) && !SystemSettings.isOrientationLocked(bannerManager.activity)) {
                int orientation = newConfig.orientation;
                if (SystemSettings.isRotationEnabled(bannerManager.activity) && bannerManager.lastOrientation != orientation && bannerManager.loadRequested) {
                    Mediation.logWarning("Banner", "onConfigurationChanged -> forceReload");
                    bannerManager.lastOrientation = orientation;
                    if (bannerManager.loadRequested) {
                        if (bannerManager.useAdMob) {
                            ((AdView) bannerManager.adView).destroy();
                        }
                        bannerManager.load(bannerManager.container, bannerManager.atTop, bannerManager.showImmediately);
                    }
                }
            }
        }
    }

    @Override
    public final void showBanner(PanelLayout panelLayout) {
        if (bannerManager != null) {
            // The banner always goes into the top slot and is not attached immediately, so it
            // appears only when an ad-loaded callback runs.
            bannerManager.load(panelLayout, true, false);
        } else {
            Log.e("Ads", "bannerService is null");
        }
    }

    @Override
    public final boolean isLoaded(AdPlacement placement) {
        return interstitialManager.isInterstitialReady(placement);
    }

    @Override
    public final boolean isEnabled(AdPlacement placement) {
        // Reports only whether the placement is switched on in configuration or, for APP_START,
        // whether a message is pending. It says nothing about whether an ad is loaded.
        return InterstitialManager.canShowPlacement(activity, placement);
    }

    @Override
    public final boolean showInterstitial(Activity activity, AdPlacement placement, AdCallback adCallback) {
        return interstitialManager.showInterstitial(activity, placement, adCallback);
    }

}
