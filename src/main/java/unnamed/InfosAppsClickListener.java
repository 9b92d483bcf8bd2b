/*
 * On click, opens the promoted-apps screen through the ad factory for the bound activity and logs
 * an icon event named InfosApps.
 */
package unnamed;

import android.view.View;

public final class InfosAppsClickListener implements View.OnClickListener {

    final BaseActivity activity;

    public InfosAppsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdFactoryLoader.getAdFactory().showInfosApps(this.activity);
        BaseActivity.trackIcon("InfosApps");
    }
}
