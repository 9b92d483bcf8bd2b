/*
 * Full-screen transparent dialog showing the promoted-app list. open creates an instance and keeps
 * it in a static field that refresh and dismissCurrent act on. onCreate builds an AppListView, and
 * its close callback, a touch release on the list and loss of window focus each dismiss that
 * instance. Clicks get the list's default handling and are then logged as a tracking event with
 * the package name.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.moreapps.App;

public final class MoreAppsDialog extends Dialog
{
  private static MoreAppsDialog instance;
  private AppListView appList;

  private MoreAppsDialog(Context context)
  {
    super(context, ResourceIds.StyleIds.ThemePActivity);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    BaseWindowUtil.setFullscreenFlags(this);
  }

  public static void refresh()
  {
    // Does nothing until onCreate has built the list.
    if ((instance != null) && (instance.appList != null))
      instance.appList.reload();
  }

  public static void open(Context context)
  {
    // Replaces the remembered instance without dismissing an earlier one, so refresh and
    // dismissCurrent reach only the newest.
    instance = new MoreAppsDialog(context);
    instance.show();
  }

  private static void dismissCurrent()
  {
    if (instance != null)
      DialogUtils.dismissSafely(instance);
  }

  @Override
  protected final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    BaseWindowUtil.setFullscreen(this);
    this.appList = new AppListView(getContext(), null, "plus")
    {
      @Override
      protected final void onClose()
      {
        MoreAppsDialog.dismissCurrent();
      }

      @Override
      protected final void onAppClicked(Context context, App app)
      {
        super.onAppClicked(context, app);
        TrackerHolder.tracker.logEvent("infosapps_dialog_click", app.getPackageName());
      }
    };
    this.appList.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public final boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_UP)
          MoreAppsDialog.dismissCurrent();
        // Returning true, starting with ACTION_DOWN, keeps the gesture coming to this listener
        // through ACTION_UP, where the dialog closes.
        return true;
      }
    });
    this.appList.setBackgroundColor(ColorUtil.withAlpha(Color.BLACK, 0.7F));
    setContentView(this.appList);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Losing focus to any other window closes the dialog.
    if (!hasFocus)
      dismissCurrent();
  }
}
