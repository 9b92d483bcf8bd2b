/*
 * Shows a full-screen list of apps as an interstitial. launchIfAvailable fetches the visible apps
 * and passes them in the "apps" extra. onShow reads the list back and builds an AppListView with a
 * close button overlaid in the top-right corner; it finishes at once if the extra is missing or
 * empty. Clicks and every finish are forwarded to InfosAppsAdapter, so the mediation listener
 * hears about clicks and closes.
 */
package com.dorlavia.android.util.ads.infosapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlavia.android.util.moreapps.App;

import java.io.Serializable;
import java.util.List;

import unnamed.AppListView;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.InfosAppsManager;
import unnamed.TrackerHolder;

public class InfosAppsActivity extends BaseActivity {

  private AppListView appsLayout;
  
  @SuppressWarnings("unchecked")
  public static boolean launchIfAvailable(final Context context) {
    final List<App> apps = InfosAppsManager.getVisibleApps(context, true, false);
    final boolean isAvailable = apps != null && apps.size() > 0;
    if (isAvailable) {
      final Intent intent = new Intent(context, InfosAppsActivity.class);
      // Starting an activity from a context that is not an Activity requires
      // FLAG_ACTIVITY_NEW_TASK.
      if (!(context instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtra("apps", (Serializable) apps);
      context.startActivity(intent);
    }
    return isAvailable;
  }

  /**
   * Runs the same query as launchIfAvailable but launches nothing; the adapter uses it to choose
   * between loaded and no-fill.
   */
  public static boolean hasApps(final Context context) {
    final List<App> apps = InfosAppsManager.getVisibleApps(context, true, false);
    return apps != null && apps.size() > 0;
  }

  private List<App> apps;

  @Override
  @SuppressWarnings("unchecked")
  public final void onShow() {
    super.onShow();
    final Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    apps = (List<App>)intent.getSerializableExtra("apps");
    // Finishing here still reports a close to mediation, because finish is overridden below.
    if (apps == null || apps.isEmpty()) {
      finish();
      return;
    }

    // The anonymous subclass keeps the default click handling and then reports the click to the
    // adapter and to the tracker, with the package name as the label.
    appsLayout = new AppListView(InfosAppsActivity.this, apps, "interstitial") {
      @Override
      protected final void onAppClicked(final Context context, final App app) {
        super.onAppClicked(context, app);
        InfosAppsAdapter.onInfosAppsClicked(app);
        TrackerHolder.tracker.logEvent("infosapps_intersitial_click", app.getPackageName());
      }
    };

    final FrameLayout layout = new FrameLayout(this);
    layout.addView(appsLayout);

    final ImageView ivClose = new ImageView(this);
    ivClose.setOnClickListener(new View.OnClickListener() {
      public final void onClick(final View v) {
        finish();
      }
    });

    ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    final int dp5 = BitmapUtils.dpToPx(this, 5);
    ivClose.setPadding(dp5, dp5, dp5, dp5);

    final RelativeLayout rlClose = new RelativeLayout(this);
    final RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rlparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    rlparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    rlClose.addView(ivClose, rlparams);

    // The close row is added after the list, so the FrameLayout draws it on top.
    layout.addView(rlClose);
    setContentView(layout);
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  /**
   * Every exit, whether from the close button, an early finish in onShow or a system call, tells
   * the adapter the ad closed before the activity ends.
   */
  public void finish() {
    InfosAppsAdapter.onInfosAppsClosed();
    super.finish();
  }

  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Rebuilds the list for the new configuration.
    appsLayout.reload();
  }
}
