/*
 * Change handler for the flash-mode switch that stores the chosen FlashMode through CameraPrefs.
 * Switching on without the permission from LicenseChecker starts a permission request and rejects
 * the change for now. The result callback then ticks the switch and saves FLASH, or saves
 * NOT_AUTHORIZED if the request is denied. Other changes are accepted and save FLASH or DISABLED.
 */
package unnamed;

import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

public final class FlashModeChangeListener implements Preference.OnPreferenceChangeListener {

	final BasePreferenceActivity activity;
	final TwoStatePreference preference;

	public FlashModeChangeListener(BasePreferenceActivity activity, final TwoStatePreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final boolean on = (Boolean) newValue;
		if(on && !LicenseChecker.hasPermission(activity)) {
			final PermissionListener handler = new PermissionListener() {
				@Override
				public void onResult(String code, boolean success) {
					if(success) {
						// Uses the field, because the parameter of onPreferenceChange has the same
						// name and hides it inside that method.
						FlashModeChangeListener.this.preference.setChecked(true);
						CameraPrefs.saveFlashMode(activity.preferences, FlashMode.FLASH);
					} else {
						CameraPrefs.saveFlashMode(activity.preferences, FlashMode.NOT_AUTHORIZED);
					}
				}
			};
			LicenseChecker.requestPermission(activity, handler);
			return false;
		}
		if(on) {
			CameraPrefs.saveFlashMode(activity.preferences, FlashMode.FLASH);
		} else {
			CameraPrefs.saveFlashMode(activity.preferences, FlashMode.DISABLED);
		}
		return true;
	}
}
