/*
 * Builds preference rows that get Style.styleView applied each time they are bound, and resolves
 * their titles.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.view.View;

import com.dorlavia.android.util.Style;

public final class PreferenceFactory {

	public static Preference createPreference(Context context){
		return new Preference(context) {
			@Override
			protected void onBindView(View view) {
				super.onBindView(view);
				Style.styleView(view);
			}
		};
	}

	public static String getLocalizedTitle(String resourceId) {
		final String customResourceMessage = ResourceMessages.getStructureMessage(resourceId);
		// A non-null, non-empty message from ResourceMessages wins; otherwise the title falls back
		// to StringRes.getString with the same id.
		final String title = (null == customResourceMessage || customResourceMessage.length() == 0)? StringRes.getString(resourceId) : customResourceMessage;
		return title;
	}

	public static TwoStatePreference createSwitchPreference(Context context, String key, boolean defaultValue) {
		final TwoStatePreference preference = new SwitchPreference(context) {
			@Override
			protected void onBindView(View view) {
				super.onBindView(view);
				Style.styleView(view);
			}
		};
		// Setting the key makes the switch persist its state under it; the default applies only
		// while nothing is stored yet.
		preference.setKey(key);
		preference.setTitle(getLocalizedTitle(key));
		preference.setDefaultValue(defaultValue);
		return preference;
	}

}
