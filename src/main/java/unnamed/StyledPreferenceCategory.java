/*
 * Preference category that applies Style.styleCategory after the default binding each time it is
 * bound; addCategory creates these.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.view.View;

import com.dorlavia.android.util.Style;

final class StyledPreferenceCategory extends PreferenceCategory {

	StyledPreferenceCategory(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		Style.styleCategory(view);
	}

}
