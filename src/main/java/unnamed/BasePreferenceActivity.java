/*
 * Base screen for preference lists. In onCreate it builds an InterstitialController, takes that
 * controller's prefs as the preference store and forwards lifecycle steps to it: onPause calls
 * hide, onResume calls resume, onDestroy calls pause and a configuration change calls runPending.
 * As the controller's listener, onShow builds the list from the subclass's createPreferences plus
 * an About entry. onHide, onDismiss and onLoad pause, resume or destroy the ad controller. initAds
 * creates that ad controller once, and until a subclass calls it every ad step is skipped and Back
 * behaves normally. resetPreferences wipes stored values except one orientation flag, then
 * rebuilds the list.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.android.util.gps.AdPlacement;

public abstract class BasePreferenceActivity extends PreferenceActivity implements
		InterstitialController.InterstitialListener {

	/**
	 * getClass() gives the concrete subclass at run time, not this base class.
	 */
	protected final String tag = Logs.tagFor("max-u ", getClass());

	/**
	 * Remembered by setContentView so onShow can inflate the same layout again.
	 */
	private int layoutResId;

	private InterstitialController preferenceHelper;
	/**
	 * Assigned from the controller's prefs in onCreate; null before that.
	 */
	protected SharedPreferences preferences;
	/**
	 * Null until initAds runs and again after onLoad, so every use checks for null first.
	 */
	protected AdController adHelper;

	/**
	 * Static so listeners can query it without an activity; FlashToggleListener compares it with
	 * FLASH before ticking its mode switch.
	 */
	protected static FlashMode getFlashMode() {
		return FlashMode.FLASH;
	}

	private void addAboutPreference() {
		Preference aboutPreference = addPreference("about", 0);
		aboutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AboutDialog(BasePreferenceActivity.this).dialog.show();
				return true;
			}
		});
	}

	/**
	 * The key is used only to look up the title and is never set on the preference, so nothing is
	 * persisted under it; icon ids of 0 or below are skipped.
	 */
	protected final Preference addPreference(String key, int iconResId) {
		final Preference preference = PreferenceFactory.createPreference(this);
		if(iconResId > 0) {
			preference.setIcon(iconResId);
		}
		preference.setTitle(StringRes.getTitle(key));
		getPreferenceScreen().addPreference(preference);
		return preference;
	}

	protected final PreferenceCategory addCategory(String key) {
		final PreferenceCategory category = new StyledPreferenceCategory(this);
		// The key is used as the title as it stands, with no lookup.
		category.setTitle(key);
		getPreferenceScreen().addPreference(category);
		return category;
	}

	@Override
	public void onShow() {
		getLayoutInflater().inflate(layoutResId, null);
		createPreferences();
		addAboutPreference();
		Style.styleListView(getListView());
	}

	public void onFlashStateChanged(boolean on) {}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final void onHide() {
		if(null != adHelper) {
			adHelper.onPause();
		}
	}

	@Override
	public final void onDismiss() {
		if(null != adHelper) {
			adHelper.onResume();
		}
	}

	@Override
	public final void onLoad() {
		if(null != adHelper) {
			adHelper.onDestroy();
			adHelper = null;
		}
	}

	protected final void initAds() {
		// The null check means repeated calls neither initialise the tracker again nor create a
		// second controller.
		if(null == adHelper) {
			TrackerHolder.tracker.init(this);
			adHelper = AdFactoryLoader.getAdFactory().createAdController(this, false);
		}
	}

	@Override
	public void finish() {
		super.finish();
		unnamed.OverrideTransition.overrideTransition(this);
	}

	/**
	 * The portrait flag is read before the clear and written back afterwards.
	 */
	protected final void resetPreferences() {
		final String orientationNativePortraitKey = "orientation.native.portrait";
		boolean portraitChecked = false;
		final boolean portraitStored = preferences.contains(orientationNativePortraitKey);
		if(portraitStored) {
			portraitChecked = preferences.getBoolean(orientationNativePortraitKey, false);
		}

		// Clears the preference manager's store; the flag read above is written back into
		// preferences only if it had been stored, so a missing flag stays missing.
		getPreferenceManager().getSharedPreferences().edit().clear().commit();
		if(portraitStored) {
			preferences.edit().putBoolean(orientationNativePortraitKey, portraitChecked).commit();
		}

		// Recreate preferences :
		createPreferences();
		addAboutPreference();
	}

	public abstract void createPreferences();

	@Override
	public void onBackPressed() {
		// When an interstitial is shown, the activity finishes from onAdClosed instead; with no ad
		// controller, or when showInterstitial returns false, default Back handling runs at once.
		if(null == adHelper || !adHelper.showInterstitial(this, AdPlacement.PREFERENCE_BACK, new AdCallback() {
			@Override
			public void onAdClosed() {
				finish();
			}
		})) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// preferenceHelper is only assigned in onCreate, so this relies on configuration changes
		// arriving after it.
		preferenceHelper.runPending();
		if(adHelper != null) {
			adHelper.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware volume keys adjust the media stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		preferenceHelper = new InterstitialController(this);
		// Assigned before show() is called, so preferences is already set by then.
		preferences = preferenceHelper.prefs;
		preferenceHelper.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		preferenceHelper.pause();
	}

	@Override
	protected void onPause() {
		super.onPause();
		preferenceHelper.hide();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LicenseChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		preferenceHelper.resume();
	}

	@Override
	protected void onStart() {
		TrackerHolder.tracker.logInfo(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void setContentView(int layoutResID) {
		this.layoutResId = layoutResID;
		super.setContentView(layoutResID);
	}
}
