/*
 * Preference click handler that passes its activity to a SocialIntents call and returns true so
 * the click counts as handled.
 */
package unnamed;

import android.preference.Preference;

/**
 * Opens the social page for feedback.
 */
public final class FeedbackClickListener implements Preference.OnPreferenceClickListener {

	final BasePreferenceActivity activity;

	public FeedbackClickListener(BasePreferenceActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		SocialIntents.openFacebook(activity);
		return true;
	}
}
