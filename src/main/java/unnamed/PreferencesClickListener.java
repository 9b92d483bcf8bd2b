/*
 * On click, asks the bound activity to open its preferences and logs an icon event named
 * Preferences.
 */
package unnamed;

import android.view.View;

public final class PreferencesClickListener implements View.OnClickListener {
    
    final BaseActivity activity;

    public PreferencesClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPreferences();
        BaseActivity.trackIcon("Preferences");
    }
}
