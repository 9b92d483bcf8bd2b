/*
 * A LinearLayout wraps a ListView whose adapter builds each row from the apps field when asked. A
 * list passed to the constructor is kept as it is; a null one is read from
 * InfosAppsManager.getVisibleApps at construction and again on each reload. Taps go to an
 * AppListItemClickListener built with this view. onAppClicked opens the store link and then calls
 * onClose, which is empty here, so closing is left to a subclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.moreapps.App;

import java.util.List;

/**
 * The promoted apps as a list: icon, name and rating on each row. A tap opens the app's store
 * link; "from" names the place the list is shown in that link.
 */
public class AppListView extends LinearLayout {

    /**
     * Passed to buildAppUrl on every tap.
     */
    private final String from;
    /**
     * True when the constructor received a list; reload then keeps that list rather than reading
     * it again.
     */
    private final boolean given;
    /**
     * Not final, because reload replaces it when the list was not given.
     */
    private List<App> apps;
    private final ListView listView;
    /**
     * The adapter reads apps on each call, so after reload swaps the field, notifyDataSetChanged
     * is enough to show the new list.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return apps == null ? 0 : apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not stay stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new row and decodes the icon again; convertView is not reused.
            return createRow(parent.getContext(), apps.get(position));
        }
    };

    /**
     * A null list shows the visible apps of the InfosApps data.
     */
    public AppListView(Context context, List<App> apps, String from) {
        super(context);
        this.from = from;
        this.given = apps != null;
        this.apps = given ? apps : InfosAppsManager.getVisibleApps(context, true, false);
        setGravity(Gravity.CENTER);
        // 24 dp on every side, converted for the display density.
        int padding = BitmapUtils.dpToPx(context, 24);
        setPadding(padding, padding, padding, padding);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.rgb(33, 33, 33));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppListItemClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the field itself, which reload can replace when the list was not given.
     */
    static List<App> getApps(AppListView view) {
        return view.apps;
    }

    private View createRow(Context context, App app) {
        LinearLayout row = Style.createLinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = BitmapUtils.dpToPx(context, 8);
        row.setPadding(padding, padding, padding, padding);
        ImageView iconView = new ImageView(context);
        // Icons arrive as encoded image bytes. A null icon leaves the ImageView empty, but the 48
        // dp slot stays, so names still line up.
        byte[] icon = app.getIcon();
        if (icon != null) {
            iconView.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
        int iconSize = BitmapUtils.dpToPx(context, 48);
        row.addView(iconView, new LayoutParams(iconSize, iconSize));
        // This layout starts horizontal from Style and is switched to vertical, so the name sits
        // above the rating.
        LinearLayout text = Style.createLinearLayout(context);
        text.setOrientation(VERTICAL);
        // Left padding only, to separate the text from the icon.
        text.setPadding(padding, 0, 0, 0);
        TextView nameView = Style.createTextView(context);
        nameView.setText(app.getName());
        text.addView(nameView);
        android.widget.RatingBar ratingBar = AdViewFactory.createRatingBar(context);
        ratingBar.setRating(app.getRate());
        text.addView(ratingBar);
        row.addView(text);
        return row;
    }

    /**
     * Opens the app's store link, then closes the list.
     */
    protected void onAppClicked(Context context, App app) {
        SocialIntents.openUrl(context, InfosAppsManager.buildAppUrl(context, app, from));
        onClose();
    }

    /**
     * Empty here; a subclass overrides it to close whatever holds the list.
     */
    protected void onClose() {
    }

    /**
     * Reads the visible apps again (unless the list was given) and lays the rows out anew.
     */
    public final void reload() {
        if (!given) {
            apps = InfosAppsManager.getVisibleApps(getContext(), true, false);
        }
        // Called in both cases, so a given list whose contents changed is also laid out again.
        adapter.notifyDataSetChanged();
    }
}
