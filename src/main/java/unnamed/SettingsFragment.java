/*
 * Static helpers read and write game settings in SharedPreferences, each with its own default. The
 * activity builds the preference screen: share and follow entries, a colours category, a
 * miscellaneous category with flash mode, vibrator and volume, and a reset entry. The background
 * colour picker is disabled while the transparent-background option is checked. That option and
 * the flash option are both unchecked whenever the license check fails.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

public class SettingsFragment extends BasePreferenceActivity {
	private ColorPickerPreference colorPreference;
	private TwoStatePreference autoColorPreference;
	private TwoStatePreference flashPreference;
	
	/**
	 * Flash mode used when none is stored, both here and by FlashEffectsController.
	 */
	public static final FlashMode DEFAULT_FLASH = FlashMode.FLASH;
	
	public static boolean isMoveBottom(SharedPreferences preferences) {
		return preferences.getBoolean("move.bottom", false);
	}
	
	public static float getColorRatio(SharedPreferences preferences) {
		return preferences.getFloat("color.ratio", 1.0f);
	}
	
	public static int getBackgroundColor(SharedPreferences preferences) {
		return preferences.getInt("background.color", Color.BLACK);
	}
	
	public static int getSkinVersion(SharedPreferences preferences) {
		String skinName = preferences.getString("skin", "skin.1");
		return "skin.1".equals(skinName) ? 1 : 1;
	}

	public static FlashMode getFlashMode(SharedPreferences preferences) {
		return CameraPrefs.readFlashMode(preferences, DEFAULT_FLASH);
	}

	/**
	 * Reads the transparent-background flag from CameraPrefs, true by default.
	 */
	public static boolean isFlashOn(SharedPreferences preferences) {
		return CameraPrefs.readTransparentBackground(preferences, true);
	}
	
	public static String getSoundName(SharedPreferences preferences) {
		return preferences.getString("sounds", Skins.DEFAULT.name);
	}
	
	public static boolean isVibratorEnabled(SharedPreferences preferences) {
		return preferences.getBoolean("vibrator", true);
	}
	
	public static float getFlashRatio(SharedPreferences preferences) {
		return preferences.getFloat("flash.ratio", 0.5f);
	}
	
	public static void saveFlashRatio(SharedPreferences preferences, float value) {
		// commit writes to storage synchronously before returning; the two save helpers below work
		// the same way.
		preferences.edit().putFloat("flash.ratio", value).commit();
	}

	public static void saveColorRatio(SharedPreferences preferences, float value) {
		preferences.edit().putFloat("color.ratio", value).commit();
	}
	
	public static void saveMoveBottom(SharedPreferences preferences, boolean value) {
		preferences.edit().putBoolean("move.bottom", value).commit();
	}
	
	@Override
	public final void onFlashStateChanged(boolean flashInProgress) {
		// The colour picker is disabled whenever flashInProgress is true.
		colorPreference.setEnabled(!flashInProgress);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void createPreferences() {
		// A new screen is set first, and the reset entry below is added to it.
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
		
		Preference sharePreference = super.addPreference("share", ResourceIds.DrawableIds.ic_action_share);
		sharePreference.setOnPreferenceClickListener(new ShareClickListener(this));
		// Orders -4 and -3 put share ahead of follow.
		sharePreference.setOrder(-4);

		Preference facebookPreference = super.addPreference("follow.us", ResourceIds.DrawableIds.ic_action_facebook);
		facebookPreference.setOnPreferenceClickListener(new FeedbackClickListener(this));
		facebookPreference.setOrder(-3);
		
		PreferenceCategory colorCategory = super.addCategory(StringRes.get("colors"));
		
		colorPreference = new ColorPickerPreference(this, "background.color");
		autoColorPreference = CameraPrefs.addTransparentPreference(this, colorCategory);

		colorCategory.addPreference(colorPreference);
		
		PreferenceCategory miscCategory = super.addCategory(StringRes.get("miscellaneous"));
		
		flashPreference = CameraPrefs.addFlashPreference(this, preferences, miscCategory, DEFAULT_FLASH);
		TwoStatePreference vibratorPreference = PreferenceFactory.createSwitchPreference(this, "vibrator", true);
		miscCategory.addPreference(vibratorPreference);
		
		VolumePreference volume = new VolumePreference(this);
		miscCategory.addPreference(volume);

		Preference resetPreferenceScreen = PreferenceFactory.createPreference(this);
		resetPreferenceScreen.setTitle(StringRes.get("preference.reset.title"));
		resetPreferenceScreen.setOnPreferenceClickListener(new ResetPreferenceListener(this));
		getPreferenceScreen().addPreference(resetPreferenceScreen);
		
		TwoStatePreference autoColorPreference = this.autoColorPreference;
		TwoStatePreference flashPreference = this.flashPreference;
		
		if(autoColorPreference != null) {
			autoColorPreference.setOnPreferenceChangeListener(new FlashToggleListener(this, autoColorPreference, flashPreference));
			// Applies the current checked state to the colour picker when the screen is built, not
			// only when it changes.
			onFlashStateChanged(autoColorPreference.isChecked());
		}
		
		// For unlicensed users the transparent option is unchecked every time the screen is built.
		if(!LicenseChecker.isLicensed(this) && autoColorPreference != null) {
			autoColorPreference.setChecked(false);
		}
		
		if(flashPreference != null) {
			flashPreference.setOnPreferenceChangeListener(new FlashModeChangeListener(this, flashPreference));
			flashPreference.isChecked();
		}
		
		if(!LicenseChecker.isLicensed(this) && flashPreference != null) {
			// Unlicensed users also get the flash option unchecked, after its change listener has
			// been attached.
			flashPreference.setChecked(false);
		}
	}
}
