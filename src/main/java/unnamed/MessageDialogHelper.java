/*
 * Shows a remote message dialog whose title, HTML body, optional link, version range, id and
 * display limit come from the map returned by InfosAppsManager.getInfos(). isMessageAvailable
 * decides whether the message may be shown and caches the answer in a static field. showMessage
 * checks that answer, adds one to the message's display counter in the INFO_APP_MESSAGER
 * preferences, clears the cache and builds the dialog. Every way of closing the dialog reports to
 * the AdCallback given at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorlavia.android.util.infosapps.InfosDef;

import java.util.Map;

public class MessageDialogHelper 
{
	
	/**
	 * Unused.
	 */
	private static final String TAG = Logs.tagFor("max-u ", MessageDialogHelper.class);
	
	/**
	 * Notified through onAdClosed whenever the dialog is closed by a button or cancelled.
	 */
	final AdCallback callback;
	
	public MessageDialogHelper(AdCallback callback) 
	{
		this.callback =  callback;
	}
	
	/**
	 * Process-wide cache: the first call fixes the answer, including false after an exception,
	 * until the process restarts or the message is shown.
	 */
	private static Boolean canShowMessage = null;
	
	/**
	 * Returns true only when the remote map has both version bounds, the installed versionCode
	 * lies between them inclusively, and the display limit allows it. Every other path, including
	 * an exception, stores and returns false.
	 */
	public static boolean isMessageAvailable(Context ctx) 
	{
		if (canShowMessage != null) return canShowMessage;
		else 
		{
			try {
				
				final Map<String, Object> infos = InfosAppsManager.getInfos();
								
				if (infos != null) 
				{
					final Integer messageVersionCodeMin = (Integer)infos.get(InfosDef.MESSAGE_VERSION_CODE_MIN.toString());
					final Integer messageVersionCodeMax = (Integer)infos.get(InfosDef.MESSAGE_VERSION_CODE_MAX.toString());
							
					if (messageVersionCodeMin != null && messageVersionCodeMax != null) 
					{
						final PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
						final int versionCode  = pInfo.versionCode;
										
						// The range is inclusive: with bounds 10 and 12, versionCodes 10, 11 and
						// 12 pass and 13 does not.
						if (versionCode >= messageVersionCodeMin && versionCode <= messageVersionCodeMax) 
						{
							final Integer messageId = (Integer)infos.get(InfosDef.MESSAGE_ID.toString());
							final Integer count = (Integer)infos.get(InfosDef.MESSAGE_COUNT.toString());
								
							// Display counts are keyed by the message id as a string, so a new id
							// starts again from zero.
							final SharedPreferences sharedPreferences = ctx.getApplicationContext().getSharedPreferences("INFO_APP_MESSAGER", Context.MODE_PRIVATE);
								
							final int countMessageShown = sharedPreferences.getInt(String.valueOf(messageId), 0);
								
							// A count of zero or less means no limit. With a count of 3, stored
							// totals from 0 to 3 pass and 4 fails.
							if (count <= 0 || countMessageShown <= count) 
							{
								return (canShowMessage = true);
							}
						}
					}
				}
				
				Config.isDebugMode();
			}
			catch (Exception e) {
				TrackerHolder.tracker.logError(e);
			}	
		}
		// Reached by every path that did not return true, including after a logged exception.
		return (canShowMessage = false);
	}
	
	/**
	 * Returns true once the dialog has been built and showIfActive called. Returns false when no
	 * message is available or any step throws, and the exception is logged.
	 */
	public final boolean showMessage(final Activity activity) 
	{
		try {
			
			if (isMessageAvailable(activity)) 
			{
				final SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("INFO_APP_MESSAGER", Context.MODE_PRIVATE);
									
				final Map<String, Object> infos = InfosAppsManager.getInfos();
								
				final Integer messageId = (Integer)infos.get(InfosDef.MESSAGE_ID.toString());
								
				final int countShown = sharedPreferences.getInt(String.valueOf(messageId), 0);
				
				Config.isDebugMode();
				
				// The counter is stored before the dialog is built, so a later failure still
				// counts as one display; commit writes synchronously.
				sharedPreferences.edit().putInt(String.valueOf(messageId), countShown + 1).commit();
				// Clearing the cache makes the next isMessageAvailable call check again against
				// the incremented counter.
				canShowMessage = null;
				
				final String title = (String)infos.get(InfosDef.MESSAGE_TITLE.toString());
				final String content = (String)infos.get(InfosDef.MESSAGE_CONTENT.toString());
				final String linkOk = (String)infos.get(InfosDef.MESSAGE_LINK_OK.toString());
							
				TrackerHolder.tracker.logEvent("messager", "show " + messageId);
				
				final AppDialog dialog = new AppDialog(activity, title);
				// OK always reports closure through the callback; only when a link is configured
				// does it also log the click and open the link.
				dialog.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() 
				{
					@Override
					public final void onClick(final DialogInterface dialog, final int which) 
					{
						callback.onAdClosed();
						
						if (linkOk != null) 
						{
							TrackerHolder.tracker.logEvent("messager", "ok " +  String.valueOf(messageId));
							SocialIntents.openUrl(activity, linkOk);
						}
					}
				});
				
				// A Cancel button appears only together with a link; without a link, OK is the
				// only button.
				if (linkOk != null) 
				{
					dialog.setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() 
					{
						@Override
						public final void onClick(final DialogInterface dialog, final int which) 
						{
							callback.onAdClosed();
						}
					});
				}
				// Back-press or outside-touch cancellation also reports closure, so the callback
				// hears of every dismissal, not just button presses.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					@Override
					public final void onCancel(final DialogInterface dialog) 
					{
						callback.onAdClosed();
					}
				});
				// The content is parsed as HTML, so markup in the remote text is rendered rather
				// than shown as literal tags.
				dialog.setMessage(Html.fromHtml(content));

				// The message view exists only after the dialog is shown, so centring must come
				// after showIfActive.
				dialog.showIfActive();
				final View view = dialog.findViewById(android.R.id.message);
				if (  view instanceof TextView ) 
				{
					((TextView)view).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				}
				return true;
			}
		} 
		catch (Exception e) {
			TrackerHolder.tracker.logError(e);
		}
		return false;
	}
}
