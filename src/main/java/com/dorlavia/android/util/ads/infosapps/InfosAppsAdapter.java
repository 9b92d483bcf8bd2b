/*
 * Custom-event adapter that lets Google Mobile Ads mediation serve the house app list as banners
 * and interstitials. requestInterstitialAd reports loaded or no-fill, depending on whether any
 * apps are visible, and stores the listener in a static field. showInterstitial then launches
 * InfosAppsActivity, whose clicks and finish call the static callbacks below, and those relay to
 * that stored listener. Only one listener is kept, so each new request replaces the previous one.
 */
package com.dorlavia.android.util.ads.infosapps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.dorlavia.android.util.moreapps.App;

import unnamed.AdBannerLayout;
import unnamed.InterstitialManager;
import unnamed.Logs;

public class InfosAppsAdapter implements CustomEventBanner, CustomEventInterstitial {

  private static final String TAG = Logs.tagFor("max-u ", InfosAppsAdapter.class);

  /**
   * Null until the first interstitial request; shared by all instances and by the activity, with
   * the last request winning.
   */
  public static CustomEventInterstitialListener customEventInterstitialListener;
  
  /**
   * Reports a click followed by leaving the application, in that order.
   */
  public static void onInfosAppsClicked(final App app) {
    if (customEventInterstitialListener != null) {
      customEventInterstitialListener.onAdClicked();
      customEventInterstitialListener.onAdLeftApplication();
    } else {
      Log.e(TAG, "No Listener found for adClicked");
    }
  }

  /**
   * Called when the activity finishes and when showInterstitial cannot show anything.
   */
  public static void onInfosAppsClosed() {
    if (customEventInterstitialListener != null) {
      customEventInterstitialListener.onAdClosed();
    } else {
      Log.e(TAG, "No Listener found for adClosed");
    }
  }
  
  /**
   * Lifecycle callbacks are empty because the adapter holds no resources of its own.
   */
  public void onDestroy() {}

  public void onPause() {}

  public void onResume() {}

  public void requestBannerAd(final Context context, final CustomEventBannerListener bannerListener, final String serverParameter, final AdSize adSize, final MediationAdRequest adRequest, final Bundle bundle) {
    adSize.getWidthInPixels(context);
    // The banner gets the slot height in pixels and takes the listener, so it reports its own load
    // result.
    final int availableHeight = adSize.getHeightInPixels(context);
    final AdBannerLayout banner = new AdBannerLayout(context, availableHeight);
    banner.loadAds(bannerListener);
  }

  public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener listener, final String serverParameter, final MediationAdRequest adRequest, final Bundle bundle) {
    final boolean available = InfosAppsActivity.hasApps(context);
    if (available) {
      listener.onAdLoaded();
    } else {
      // 3 is the code that Mediation.errorName turns into "NO_FILL".
      listener.onAdFailedToLoad(3);
    }
    // Stored even after a failed load, and only after the callback has run.
    customEventInterstitialListener = listener;
  }

  /**
   * Reports the ad as opened before launching; if the list became empty meanwhile or no activity
   * is current, nothing is shown and the ad is reported closed.
   */
  public void showInterstitial() {
    if (customEventInterstitialListener != null) {
      customEventInterstitialListener.onAdOpened();
    } else {
      Log.e(TAG, "No Listener found for adOpened");
    }
    // The activity to launch from is taken from InterstitialManager at show time, not from the
    // request context.
    final Activity activity = InterstitialManager.currentActivity;
    if (activity != null) {
      if (!InfosAppsActivity.launchIfAvailable(activity)) {
        onInfosAppsClosed();
      }
    } else {
      Log.e(TAG, "No Activity found");
      onInfosAppsClosed();
    }
  }

}
