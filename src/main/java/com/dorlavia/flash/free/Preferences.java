package com.dorlavia.flash.free;

import unnamed.SettingsFragment;

public class Preferences extends SettingsFragment {

	@Override
	public final void setupViews() {
		super.setupViews();
		refreshViews();
	}

	@Override
	protected final void initPreferences() {
		super.initPreferences();
	}
}
