/*
 * Handles the No button of the rating dialog: it logs the choice, sets RATING_OPT_OUT so
 * shouldShowRateDialog returns false from then on, and reports closure through the helper's
 * callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RatingNoClickListener implements DialogInterface.OnClickListener
{
	final RatingHelper ratingHelper;
	
	public RatingNoClickListener(final RatingHelper ratingHelper) 
	{
		this.ratingHelper = ratingHelper;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
          RatingHelper.logRating("no");

          SharedPreferences.Editor editor = ratingHelper.context.getSharedPreferences("RatingService", Context.MODE_PRIVATE).edit();
          editor.putBoolean("RATING_OPT_OUT", true);
          editor.commit();

          ratingHelper.callback.onAdClosed();
    }
}
