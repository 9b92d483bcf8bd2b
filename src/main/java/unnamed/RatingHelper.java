/*
 * Holds the context and callback that the rating dialog listeners use, and decides when that
 * dialog is due. Launches are counted in the RatingService preferences, and the dialog is due once
 * the count reaches a remote threshold, unless the user has opted out.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.infosapps.InfosDef;

public class RatingHelper 
{
	private static final String TAG = Logs.tagFor("max-u ", RatingHelper.class);
	
	final Context context;
	final AdCallback callback;
	
	public RatingHelper(Context context, AdCallback callback) 
	{
		this.context = context;
		this.callback = callback;
	}
	
	public static void incrementLaunchCount(Context context) 
	{
		SharedPreferences prefs = context.getSharedPreferences("RatingService", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("RATING_LAUNCH_COUNT", prefs.getInt("RATING_LAUNCH_COUNT", 0) + 1);
	    editor.commit();
	}
	
	public static void logRating(final String action) 
	{
		TrackerHolder.tracker.logEvent("rating", action);
	}
	
	/**
	 * launchCount includes the current launch: with 4 stored and a threshold of 5, 4 + 1 >= 5, so
	 * it returns true. A missing or negative threshold (default -1) turns the dialog off.
	 */
	public static boolean shouldShowRateDialog(Context context) 
	{
		final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("RatingService", Context.MODE_PRIVATE);
		boolean optOut = prefs.getBoolean("RATING_OPT_OUT", false);
		
		if (optOut) 
		{
			log("shouldShowRateDialog : optOut : " + optOut);
			return false;
		}
		
		final int launchCountMax = InfosAppsManager.getInt(InfosDef.INTERSTITIAL_RATING_COUNT, -1);
		final int launchCount = prefs.getInt("RATING_LAUNCH_COUNT", 0) + 1;
		
		if (launchCountMax >= 0) 
		{
			log("shouldShowRateDialog : launchCount >= launchCountMax : " + ( launchCount >= launchCountMax ) + " : " +  launchCount + " " + launchCountMax);
			return launchCount >= launchCountMax;
		}
		else 
		{
			log("shouldShowRateDialog : launchCountMax : " + launchCountMax);
		}
		
		return false;
	}
	
	/**
	 * Warnings are written only in debug mode.
	 */
	static void log(final String text) 
	{
		if (Config.isDebugMode()) Mediation.logWarning("rating", text);
	}
}
