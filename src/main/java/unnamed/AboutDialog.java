/*
 * Builds the About dialog: a scrolling vertical column of five text rows inside an AppDialog whose
 * title is the "about" string. The rows are the team line, the rights line, a mailto link whose
 * subject is the app name, a website link and a privacy link. The links come from StringRes,
 * SystemSettings and SocialIntents. The constructor only builds the dialog and never shows it, so
 * showing it is left to the caller through the public dialog field. The OK button closes it
 * through DialogUtils.dismissSafely.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

public final class AboutDialog {

    /**
     * Assigned once in the constructor. The click listener reads this field only when a button is
     * pressed, so it already holds the dialog by then even though the listener field is
     * initialised before the constructor body runs.
     */
    public final AppDialog dialog;

    /**
     * Reacts only to BUTTON_POSITIVE, the one button this class sets. Any other button value
     * passes through without doing anything.
     */
    private final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(final DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                DialogUtils.dismissSafely(dialog);
            }
        }
    };

    public AboutDialog(Context context) {
        dialog = new AppDialog(context, StringRes.getString("about"));
        // Children are added before gravity and orientation are set further down; LinearLayout
        // applies both when it lays out, so the order of these calls does not change the result.
        final LinearLayout layout = Style.createLayout(dialog.getContext());
        {
            TextView textView = new TextView(dialog.getContext());
            textView.setText(StringRes.getString("dorlavia.team"));
            // Padding is left, top, right, bottom, with 15 dp on three sides and none below. The
            // first row is the only one with top padding, and each later row pads only its bottom,
            // so the gap between rows comes from the row above.
            textView.setPadding(BitmapUtils.dpToPx(dialog.getContext(), 15), BitmapUtils.dpToPx(dialog.getContext(), 15), BitmapUtils.dpToPx(context, 15), 0);
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        {
            TextView textView = new TextView(dialog.getContext());
            textView.setText(StringRes.getString("all.rights.reserved"));
            // Zero top padding here and 15 dp at the bottom, the pattern every row after the first
            // repeats.
            textView.setPadding(BitmapUtils.dpToPx(dialog.getContext(), 15), 0, BitmapUtils.dpToPx(context, 15), BitmapUtils.dpToPx(context, 15));
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        {
            final TextView textView = new TextView(dialog.getContext());
            // The anchor's href is "mailto:" followed by the support address, with "?subject=" set
            // to the app name, so a mail app opens with that subject filled in. The visible link
            // text is the "email.support" string.
            textView.setText(Html.fromHtml("<a href=\"" + "mailto:" + StringRes.getString("dorlavia.email") + "?subject=" + SystemSettings.getResourceString(context, "app.name") + "\">" + StringRes.getString("email.support") + "</a>"));
            textView.setPadding(BitmapUtils.dpToPx(dialog.getContext(), 15), 0, BitmapUtils.dpToPx(context, 15), BitmapUtils.dpToPx(context, 15));
            // Without LinkMovementMethod the anchor span would show as a link but a tap would not
            // open it; each link row sets it for that reason.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        {
            final TextView textView = new TextView(dialog.getContext());
            // The same anchor pattern as the mail row, but the href is the app URL from
            // SocialIntents and the link text is the "website" string.
            textView.setText(Html.fromHtml("<a href=\"" + SocialIntents.getAppUrl(context) + "\" >" + StringRes.getString("website") + "</a>"));
            textView.setPadding(BitmapUtils.dpToPx(dialog.getContext(), 15), 0, BitmapUtils.dpToPx(context, 15), BitmapUtils.dpToPx(context, 15));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        {
            final TextView textView = new TextView(dialog.getContext());
            // The privacy row repeats the website row with the privacy URL and the "privacy"
            // string.
            textView.setText(Html.fromHtml("<a href=\"" + SocialIntents.getPrivacyUrl(context) + "\" >" + StringRes.getString("privacy") + "</a>"));
            textView.setPadding(BitmapUtils.dpToPx(dialog.getContext(), 15), 0, BitmapUtils.dpToPx(context, 15), BitmapUtils.dpToPx(context, 15));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        layout.setGravity(Gravity.LEFT);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single direct child, so the whole column goes in as one view. That
        // lets the rows scroll when the dialog is shorter than its content, for example in
        // landscape.
        final ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        dialog.setView(scrollView);
        // The label is the platform's OK string, so it follows the device language instead of
        // StringRes.
        dialog.setPositiveButton(context.getResources().getString(android.R.string.ok), onClickListener);
    }

}
