/*
 * Full-screen black view with the logo centred and at most 300 dp wide, whose logo alone can be
 * animated by the splash activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class SplashView extends LinearLayout
{
  private final ImageView logoView;

  public SplashView(Context context)
  {
    super(context);

    logoView = new ImageView(context);
    setBackgroundColor(Color.BLACK);
    logoView.setImageResource(ResourceIds.DrawableIds.dorlavia);
    // Needed for setMaxWidth to take effect; the height then follows the image's aspect ratio.
    logoView.setAdjustViewBounds(true);
    logoView.setMaxWidth(BitmapUtils.dpToPx(context, 300));
    addView(ViewUtils.wrapCentered(logoView));
  }

  public final void animateLogo(Animation scaleAnimation)
  {
    logoView.startAnimation(scaleAnimation);
  }
}
