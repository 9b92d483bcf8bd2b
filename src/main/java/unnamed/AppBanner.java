package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.moreapps.App;

/**
 * Horizontal banner: spacer, icon, spacer, title, spacer, rating stars, spacer, ad badge. The
 * spacers share the leftover width equally.
 */
public abstract class AppBanner extends LinearLayout
{
  private final ImageView iconView;
  private final TextView  titleView;
  private final RatingBar ratingBar;
  private final View      badgeView;
  private final View      separatorView;

  private static int imageSize = 30;

  /**
   * Creates a banner View that displays an ad app with its logo, name and rating stars. If rating is 0 then
   * the part that contains the rating stars will not be shown.
   * 
   * @param parentHeight
   *          The height of the parent ViewGroup. This view will set a minimum height with a margin so it does not take all the height of the parent.
   * @param marginPx
   *          The margin to take on top and bottom relative to the parent
   */
  public AppBanner(final Context context, int parentHeight, int marginPx)
  {
    super(context);

    // The icon is 30dp but never taller than the parent minus 6dp above and below. For example, a
    // 40px parent at density 1 gives min(30, 28) = 28px.
    int imagePx = BitmapUtils.dpToPx(context, imageSize);
    int imageSizeMax = parentHeight - (BitmapUtils.dpToPx(context, 6) * 2);
    imagePx = Math.min(imagePx, imageSizeMax);

    // The minimum height leaves marginPx above and below inside the parent.
    setMinimumHeight(parentHeight - (marginPx * 2));
    setVerticalGravity(Gravity.CENTER);
    setBackgroundColor(AdViewFactory.borderColor);
    // This replaces the plain background color set just above.
    setBackgroundDrawable(Style.createShadowDrawable(context, AdViewFactory.shadowColor));

    addSpacer();

    iconView = new ImageView(context);
    addView(iconView, new LayoutParams(imagePx, imagePx));

    addSpacer();

    titleView = new TextView(context);
    Style.setTextSize(titleView, 16f);
    titleView.setTextColor(Color.WHITE);
    titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    titleView.setGravity(Gravity.CENTER);
    addView(titleView);

    // The spacer before the rating bar is kept so it can be hidden together with the stars.
    separatorView = addSpacer();

    ratingBar = AdViewFactory.createRatingBar(context);
    addView(ratingBar);

    addSpacer();

    badgeView = AdViewFactory.createAdBadge(context);
    addView(badgeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT));
  }

  /**
   * Zero size with weight 1, so each spacer only takes a share of the free width.
   */
  private View addSpacer()
  {
    View spacer = new View(getContext());
    addView(spacer, new LayoutParams(0, 0, 1f));
    return spacer;
  }

  /**
   * Override this method to do any action when the banner is clicked.
   */
  public abstract void onBannerClicked();

  /**
   * call this method to hide the rating bar. This will also hide the separator view
   */
  public final void hideRating()
  {
    ratingBar.setVisibility(View.GONE);
    separatorView.setVisibility(View.GONE);
  }

  /**
   * Minimum width needed to display the icon, the title, the rating bar when visible and the ad badge.
   */
  public int getMinimumWidthWithStar()
  {
    // Measuring with 0 (UNSPECIFIED) gives each child its natural size, whatever the current
    // layout is.
    iconView.measure(0, 0);
    titleView.measure(0, 0);

    // Spacers are not counted, so this is a lower bound.
    int minWidth = iconView.getMeasuredWidth() + titleView.getMeasuredWidth();

    if (ratingBar.getVisibility() == View.VISIBLE)
    {
      ratingBar.measure(0, 0);
      minWidth += ratingBar.getMeasuredWidth(); // view separator not taken into account
    }

    badgeView.measure(0, 0);
    minWidth += badgeView.getMeasuredWidth();
    return minWidth;
  }

  public void setApp(final App app)
  {
    Bitmap icon = null;
    // Without icon data, a null bitmap clears the icon.
    byte[] iconData = app.getIcon();
    if (iconData != null)
      icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);

    iconView.setImageBitmap(icon);
    iconView.setAdjustViewBounds(true);

    titleView.setText(app.toString());

    float rating = app.getRate();
    ratingBar.setRating(rating);
    // A rating of 0 or less hides the stars and their spacer. A positive one shows them again,
    // because the banner may be reused for another app.
    if (rating > 0)
    {
      ratingBar.setVisibility(View.VISIBLE);
      separatorView.setVisibility(View.VISIBLE);
    }
    else
    {
      hideRating();
    }

    // The listener is replaced on each call, so clicks always open the app set last.
    setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Context context = getContext();
        String from = "banner";
        String url = InfosAppsManager.buildAppUrl(context, app, from);
        SocialIntents.openUrl(getContext(), url);
        onBannerClicked();
      }
    });
  }
}
