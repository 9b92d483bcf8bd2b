/*
 * Launches intents that lead out of the app. These are a share sheet that advertises the app, a
 * social page opened in its own app when installed with a browser fallback, and any URL. Links to
 * the app and its privacy page are built by adding the package name to a base URL from the app
 * configuration.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class SocialIntents {

    private final static String	tag	= Logs.tagFor("max-u ", SocialIntents.class);

    /**
     * Plain concatenation with no separator added, so the configured base must already end the way
     * the suffix needs, e.g. with a slash before the package name.
     */
    private static String buildUrl(String suffixes) {
        String appUrl = Config.getAppConfig().getString("dorlavia.url");
        return appUrl + suffixes;
    }

    public static void shareApp(Activity activity) {
        String appName = SystemSettings.getString(activity, "app.name");
        AdFactoryLoader.getAdFactory();
        // The shared link is a fixed host plus the package name; it does not go through buildUrl.
        String appUrl = "http://android.samplestudio.example/app/" + activity.getPackageName();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, StringRes.get("share.subject", "app.name", appName));
        sendIntent.putExtra(Intent.EXTRA_TEXT, StringRes.get("share.content", "app.name", appName) + " : "
                + appUrl);
        // The chooser opens only if some app accepts plain-text sends; otherwise sharing does
        // nothing.
        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(sendIntent, StringRes.get("share.chooser.title")));
        }
    }

    private final static String facebookUri = "https://m.facebook.com/SampleStudio";

    public static void openFacebook(Context context) {
        boolean handled = false;

        // The native app is tried only when its package is installed. If that fails, the web page
        // goes through the same resolve check, so when neither resolves nothing opens.
        if (isFacebookInstalled(context)) {
            Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUri);
            handled = tryOpenUri(context, uri);
        }

        if (!handled) {
            tryOpenUri(context, Uri.parse(facebookUri));
        }
    }

    /**
     * Unlike tryOpenUri, this starts the intent without resolving it first and only logs an
     * ActivityNotFoundException at info level.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Logs.logInfo(tag, e);
        }
    }

    /**
     * Returns true only after startActivity ran for an intent that resolved; openFacebook uses
     * this to decide whether to fall back.
     */
    private static boolean tryOpenUri(Context context, Uri uri) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        boolean handled = false;
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent);
            handled = true;
        }

        return handled;
    }

    public static String getAppUrl(Context context) {
        return buildUrl(context.getPackageName());
    }

    public static String getPrivacyUrl(Context context) {
        // Adds the privacy path after the package name, e.g. a base ending in a slash gives base,
        // package, then /privacy.
        return buildUrl(context.getPackageName()) + "/privacy";
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, and that is mapped to
     * false.
     */
    private static boolean isFacebookInstalled(Context context) {
        final String facebookPackage = "com.facebook.katana";
        final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(facebookPackage, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
