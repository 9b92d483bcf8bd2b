/*
 * Preference click handler that passes its activity to SocialIntents.shareApp and returns true so
 * the click counts as handled.
 */
package unnamed;

import android.preference.Preference;

public final class ShareClickListener implements Preference.OnPreferenceClickListener {

	final BasePreferenceActivity activity;

	public ShareClickListener(BasePreferenceActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		SocialIntents.shareApp(activity);
		return true;
	}
}
