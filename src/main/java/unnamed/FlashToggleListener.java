/*
 * Change handler for the flash switch that reports accepted changes to the activity through
 * onFlashStateChanged. Turning it on without permission rejects the change and requests
 * permission. On success the callback ticks the flash switch and notifies the activity. If a mode
 * switch was given and the base flash mode is FLASH, it also ticks that switch and saves FLASH. On
 * denial nothing changes.
 */
package unnamed;

import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

public final class FlashToggleListener implements Preference.OnPreferenceChangeListener {

	final BasePreferenceActivity activity;
	final TwoStatePreference modePreference;
	final TwoStatePreference flashPreference;

	public FlashToggleListener(BasePreferenceActivity activity, TwoStatePreference flashPreference, TwoStatePreference modePreference) {
		this.activity = activity;
		this.flashPreference = flashPreference;
		this.modePreference = modePreference;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		final boolean on = (Boolean) newValue;
		if(on && !LicenseChecker.hasPermission(activity)) {
			final PermissionListener handler = new PermissionListener() {
				@Override
				public void onResult(String code, boolean success) {
					if(success) {
						flashPreference.setChecked(true);
						activity.onFlashStateChanged(true);
						if(success && modePreference != null && BasePreferenceActivity.getFlashMode() == FlashMode.FLASH) {
							modePreference.setChecked(success);
							CameraPrefs.saveFlashMode(activity.preferences, FlashMode.FLASH);
						}
					}
				}
			};
			LicenseChecker.requestPermission(activity, handler);
			// Returning false keeps the switch as it was; only the callback can tick it.
			return false;
		}
		activity.onFlashStateChanged(on);
		return true;
	}
}
