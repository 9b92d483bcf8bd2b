/*
 * Click handler that asks for confirmation before resetting the activity's preferences.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

public final class ResetPreferenceListener implements Preference.OnPreferenceClickListener {
	
	final BasePreferenceActivity activity;
	
	public ResetPreferenceListener(BasePreferenceActivity activity) {
		this.activity = activity;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		final AppDialog dialog = new AppDialog(activity, StringRes.getString("preference.reset.message"));
		// Yes runs resetPreferences, which clears stored values and rebuilds the list; No only
		// cancels the dialog.
		dialog.setPositiveButton(activity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.resetPreferences();
			}
		});
		dialog.setNegativeButton(activity.getString(android.R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.show();
		// Returning true marks the click as handled.
		return true;
	}
}
