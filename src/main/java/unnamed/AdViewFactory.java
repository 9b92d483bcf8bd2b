package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

@TargetApi(14)
final class AdViewFactory
{
  public static final int shadowColor = ColorUtil.withAlpha(-16777216, 0.5F);
  public static final int borderColor = ColorUtil.withAlpha(-7829368, 0.3F);

  public static RatingBar createRatingBar(Context context)
  {
    RatingBar ratingBar = (RatingBar)LayoutInflater.from(context).inflate(ResourceIds.Layout.p_rating_bar, null);
    ratingBar.setNumStars(5);
    ratingBar.setIsIndicator(true);
    ratingBar.setStepSize(0.5F);
    return ratingBar;
  }

  public static View createAdBadge(Context context)
  {
    TextView textView = new TextView(context);
    textView.setText("Ad");
    textView.setTextSize(1, 9.0F);
    textView.setTextColor(-12303292);
    textView.setBackgroundResource(ResourceIds.Drawable.ad_attribution_shape_infosapps);
    textView.setGravity(5);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(1);
    layout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
    layout.setGravity(5);
    return layout;
  }
}
