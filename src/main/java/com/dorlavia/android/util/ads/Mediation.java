/*
 * Helpers shared by the ad code: they map an adapter class name to an ad network, turn a numeric
 * load error into a readable name, and send format and action events to the tracker. Events and
 * warnings are echoed to the Android log only when debug mode is on.
 */
package com.dorlavia.android.util.ads;

import android.util.Log;

import java.util.Locale;

import unnamed.Config;
import unnamed.TrackerHolder;

public final class Mediation {

  public enum SOURCE {ADMOB, FACEBOOK, MOPUB, INFOSAPPS, UNKNOWN}

  public enum ACTION {SHOW, CLICK, FAIL}

  public enum FORMAT {BANNER, INTERSTITIAL, NATIVE}

  /**
   * Matches by suffix, so a fully qualified name such as "a.b.FacebookAdapter" gives FACEBOOK;
   * null or any other name gives UNKNOWN.
   */
  public static SOURCE sourceOf(final CharSequence csName) {
    if (csName == null) {
      return SOURCE.UNKNOWN;
    }

    final String name = csName.toString();
    if (name.endsWith("AdMobAdapter")) {
      return SOURCE.ADMOB;
    } else if (name.endsWith("FacebookAdapter")) {
      return SOURCE.FACEBOOK;
    } else if (name.endsWith("MoPubAdapter")) {
      return SOURCE.MOPUB;
    } else if (name.endsWith("InfosAppsAdapter")) {
      return SOURCE.INFOSAPPS;
    } else {
      return SOURCE.UNKNOWN;
    }
  }

  /**
   * Codes 0 to 3 get names, and 3 is the no-fill code that InfosAppsAdapter reports; any other
   * code comes back as its digits, so 7 gives "7".
   */
  public static String errorName(final int error) {
  	switch (error) {
  		case 3: return "NO_FILL";
      case 2: return "NETWORK_ERROR";
      case 1: return "INVALID_REQUEST";
      case 0: return "INTERNAL_ERROR";		
    	default: return String.valueOf(error);
  	}
  }
  
  /**
   * For BANNER and CLICK the event is "banner_click"; with source ADMOB and description "x" the
   * label is "admob (x)". The three enum arguments must be non-null, because toString is called on
   * each.
   */
  public static void logEvent(final FORMAT format, final ACTION action, final SOURCE source, final String description) {
    final String evt = format.toString().toLowerCase(Locale.ROOT) + "_" + action.toString().toLowerCase(Locale.ROOT);
    final String sourceName = source.toString().toLowerCase(Locale.ROOT);
    final StringBuilder label = new StringBuilder(sourceName);
    
    if (description != null) {
    	label.append(" (").append(description).append(")");
    }
    TrackerHolder.tracker.logEvent(evt, label.toString());
    if (Config.isDebugMode()) {
    	Log.e("Ads", evt + " -> " + label);
    }
  }
  
  public static void logWarning(final String warnType, final String description) {
    if (Config.isDebugMode()) {
      Log.w("Ads", warnType + " -> " + description);
    }
  }
}
