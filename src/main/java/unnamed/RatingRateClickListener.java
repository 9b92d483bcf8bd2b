/*
 * Handles the Rate button: it logs the choice, opens the app's store page for the current market,
 * sets the opt-out flag so the dialog is not offered again, and reports closure to the helper's
 * callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dorlavia.android.util.social.Market;

public final class RatingRateClickListener implements DialogInterface.OnClickListener
{
	final RatingHelper ratingHelper;
	
    public RatingRateClickListener(RatingHelper ratingHelper) 
    {
    	this.ratingHelper = ratingHelper;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        RatingHelper.logRating("rate");
  
        String packageName = ratingHelper.context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Market.current().buildUrl(packageName)));
        // NEW_TASK is set because the helper holds a plain Context that need not be an Activity,
        // and starting an activity from a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ratingHelper.context.startActivity(intent);
  
        SharedPreferences.Editor editor = ratingHelper.context.getSharedPreferences("RatingService", Context.MODE_PRIVATE).edit();
        editor.putBoolean("RATING_OPT_OUT", true);
        editor.commit();
  
        ratingHelper.callback.onAdClosed();
    }
}
