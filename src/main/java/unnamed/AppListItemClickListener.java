/*
 * Forwards a tap on a list row to the owning AppListView, looking up the App at the tapped
 * position in that view's app list and passing it, with the row's Context, to onAppClicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorlavia.android.util.moreapps.App;

final class AppListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AppListView appListView;

  AppListItemClickListener(AppListView appListView)
  {
    this.appListView = appListView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    App app = AppListView.getApps(this.appListView).get(position);
    Context context = view.getContext();
    this.appListView.onAppClicked(context, app);
  }
}
