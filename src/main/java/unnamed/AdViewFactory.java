/*
 * Builds two small widgets for showing promoted apps: a read-only five-star rating bar inflated
 * from a layout resource, and an "Ad" label wrapped in a vertical LinearLayout that right-aligns
 * it. It also exposes two shared colors, black and gray passed through ColorUtil.withAlpha with
 * 0.5 and 0.3.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class AdViewFactory
{
  public static final int shadowColor = ColorUtil.withAlpha(Color.BLACK, 0.5F);
  public static final int borderColor = ColorUtil.withAlpha(Color.GRAY, 0.3F);

  public static RatingBar createRatingBar(Context context)
  {
    // Inflating with a null root means layout attributes on the layout's root element are not
    // applied, so the caller must supply layout params when adding the bar.
    RatingBar ratingBar = (RatingBar)LayoutInflater.from(context).inflate(ResourceIds.Layout.p_rating_bar, null);
    ratingBar.setNumStars(5);
    ratingBar.setIsIndicator(true);
    // Half-star steps round the shown rating to the nearest 0.5: with five stars the bar has ten
    // steps, so 4.3 becomes 8.6 steps, rounds to 9 and shows 4.5.
    ratingBar.setStepSize(0.5F);
    return ratingBar;
  }

  public static View createAdBadge(Context context)
  {
    TextView textView = new TextView(context);
    textView.setText("Ad");
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
    textView.setTextColor(Color.DKGRAY);
    textView.setBackgroundResource(ResourceIds.Drawable.ad_attribution_shape_infosapps);
    textView.setGravity(Gravity.RIGHT);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // The label is wrap_content, so it is this right gravity that pushes the badge to the right
    // edge when the wrapper is wider than the text.
    layout.setGravity(Gravity.RIGHT);
    return layout;
  }
}
