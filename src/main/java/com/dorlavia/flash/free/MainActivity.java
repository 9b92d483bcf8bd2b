package com.dorlavia.flash.free;

import android.content.Intent;

import unnamed.CameraActivity;

public class MainActivity extends CameraActivity {

	@Override
	public final void setupViews() {
		super.setupViews();
		refreshViews();
		if (viewDecorator != null) {
			viewDecorator.decorate(centerView);
		}
	}

	@Override
	protected final void openPreferences() {
		Intent intent = new Intent(this, Preferences.class);
		startActivity(intent);
	}
}
