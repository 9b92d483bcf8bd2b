/*
 * Settings screen for the free build; it adds ad setup when shown and keeps the inherited
 * preferences.
 */
package com.dorlavia.flash.free;

import unnamed.SettingsFragment;

public class Preferences extends SettingsFragment {

	@Override
	public final void onShow() {
		super.onShow();
		initAds();
	}

	@Override
	public final void createPreferences() {
		super.createPreferences();
	}
}
