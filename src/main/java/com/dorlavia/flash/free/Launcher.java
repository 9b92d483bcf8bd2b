/*
 * Splash-screen activity that opens MainActivity once its splash finishes.
 */
package com.dorlavia.flash.free;

import android.content.Intent;

import unnamed.PreferenceLaunchActivity;

public class Launcher extends PreferenceLaunchActivity {

	@Override
	protected final void onSplashFinished() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}
