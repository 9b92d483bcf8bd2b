package unnamed;

import android.content.Context;
import android.preference.Preference;

/**
 * Opens the social page for feedback; the cast selects the Context overload.
 */
public final class FeedbackClickListener implements Preference.OnPreferenceClickListener {

	final BasePreferenceActivity activity;

	public FeedbackClickListener(BasePreferenceActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		SocialIntents.openFacebook((Context) activity);
		return true;
	}
}
