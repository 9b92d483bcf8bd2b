/*
 * Camera screen for the free build. Each time it shows, it schedules ad loading and shows a banner
 * in the center view when ads exist. Its preferences action opens Preferences.
 */
package com.dorlavia.flash.free;

import android.content.Intent;

import unnamed.CameraActivity;

public class MainActivity extends CameraActivity {

	@Override
	public final void onShow() {
		super.onShow();
		loadAdsDelayed();
		if (ads != null) {
			ads.showBanner(centerView);
		}
	}

	@Override
	public final void onPreferences() {
		Intent intent = new Intent(this, Preferences.class);
		startActivity(intent);
	}
}
