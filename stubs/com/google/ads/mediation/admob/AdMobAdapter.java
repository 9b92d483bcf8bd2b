/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.ads.mediation.admob;

/** The AdMob network, named by the class its extras are keyed on. */
public final class AdMobAdapter {
}
