/*
 * Handles cancelling the rating dialog: it logs the cancel and removes the stored launch count so
 * counting starts again from zero. It then reports closure to the helper's callback; it does not
 * set the opt-out flag.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RatingCancelListener implements DialogInterface.OnCancelListener 
{
	final RatingHelper ratingHelper;
	
	public RatingCancelListener(final RatingHelper ratingHelper) 
	{
		this.ratingHelper = ratingHelper;
	}

    @Override
    public final void onCancel(DialogInterface dialog) 
    {
      RatingHelper.logRating("cancel");

      SharedPreferences.Editor editor = ratingHelper.context.getSharedPreferences("RatingService", Context.MODE_PRIVATE).edit();
      editor.remove("RATING_LAUNCH_COUNT");
      editor.commit();

      ratingHelper.callback.onAdClosed();
    }
}
