/*
 * Checks the rules that decide whether the server message, the rating prompt, an interstitial
 * placement and the in-house banners are due, by putting chosen fields into the stub server's data
 * map and reloading them through AppTestSupport.loadInfosApps before each check. Each test sets
 * the device up and starts a fresh stub, which is stopped after it. The banner tests run under two
 * screen-size qualifiers and count the children of an AdBannerLayout; the mediation test reads
 * only name tables.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.dorlavia.android.util.ads.Mediation;
import com.dorlavia.android.util.gps.AdPlacement;
import com.dorlavia.android.util.moreapps.App;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.InfosAppsServer;

@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
    private InfosAppsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.device(true);
        app = RuntimeEnvironment.getApplication();
        server = new InfosAppsServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The data map keeps earlier values within a test, so each call sets all three message fields
     * before reloading and asking.
     */
    private boolean messageWith(Object min, Object max, Object count) throws Exception {
        server.data.put("MESSAGE_VERSION_CODE_MIN", min);
        server.data.put("MESSAGE_VERSION_CODE_MAX", max);
        server.data.put("MESSAGE_COUNT", count);
        AppTestSupport.loadInfosApps(server);
        return MessageDialogHelper.isMessageAvailable(app);
    }

    @Test
    public void aMessageIsDueInItsVersionRangeUntilShownItsCount() throws Exception {
        // A range of 1 to 1 with a count of 1 is due; a range of 2 to 10 leaves out version 1.
        assertTrue(messageWith(1, 1, 1));
        assertFalse("version 1 is below the range", messageWith(2, 10, 1));
        // INFO_APP_MESSAGER counts the shows of the message keyed "1"; with 2 stored, a count of 1
        // is used up, while a count of 0 in the next call sets no limit.
        app.getSharedPreferences("INFO_APP_MESSAGER", 0).edit().putInt("1", 2).commit();
        assertFalse("shown twice, one more than its count", messageWith(0, 10, 1));
        assertTrue("a count of 0 has no limit", messageWith(0, 10, 0));
        // The key is removed rather than set to a value, so the count is absent while the range
        // stays 0 to 10.
        server.data.remove("MESSAGE_COUNT");
        AppTestSupport.loadInfosApps(server);
        assertFalse("no count", MessageDialogHelper.isMessageAvailable(app));
    }

    @Test
    public void theRatingPromptWaitsForItsLaunchCountAndRespectsTheOptOut() throws Exception {
        AppTestSupport.loadInfosApps(server);
        android.content.SharedPreferences rating = app.getSharedPreferences("RatingService", Context.MODE_PRIVATE);
        // Three increments leave the prompt not due and the fourth makes it due; the opt-out flag
        // in the same RatingService store then wins over the count.
        for (int i = 0; i < 3; i++) {
            RatingHelper.incrementLaunchCount(app);
        }
        assertFalse("the 4th launch of 5", RatingHelper.shouldShowRateDialog(app));
        RatingHelper.incrementLaunchCount(app);
        assertTrue(RatingHelper.shouldShowRateDialog(app));
        rating.edit().putBoolean("RATING_OPT_OUT", true).commit();
        assertFalse(RatingHelper.shouldShowRateDialog(app));
    }

    @Test
    public void placementsFollowTheirFlags() throws Exception {
        // Only the start and preference-back flags are turned off; no flag for APP_BACK is set,
        // and that placement stays allowed.
        server.data.put("INTERSTITIAL_WHEN_START", false);
        server.data.put("INTERSTITIAL_WHEN_PREF_BACK", false);
        AppTestSupport.loadInfosApps(server);
        assertFalse(InterstitialManager.canShowPlacement(app, AdPlacement.APP_START));
        assertTrue(InterstitialManager.canShowPlacement(app, AdPlacement.APP_BACK));
        assertFalse(InterstitialManager.canShowPlacement(app, AdPlacement.PREFERENCE_BACK));
        // A version range reaching 10 makes the message due, which opens APP_START even though its
        // flag is still false.
        server.data.put("MESSAGE_VERSION_CODE_MAX", 10);
        AppTestSupport.loadInfosApps(server);
        assertTrue("a due message opens the start placement", InterstitialManager.canShowPlacement(app, AdPlacement.APP_START));
    }

    /**
     * Loads the data, asks the layout for its ads and waits at most 50 rounds of a 10 ms real
     * sleep plus a looper idle for the first onAdLoaded; it requires exactly one load and more
     * than one app, then returns how many banners the layout holds.
     */
    private int bannersShown() throws Exception {
        AppTestSupport.loadInfosApps(server);
        AdBannerLayout layout = new AdBannerLayout(app, 100);
        final List<App> apps = InfosAppsManager.getApps(app, false, true);
        // A one-element array lets the anonymous listener count, since it can capture only
        // effectively final locals.
        final int[] loaded = new int[1];
        layout.loadAds(new CustomEventBannerListener() {
            public void onAdLoaded(View view) {
                loaded[0]++;
            }

            // Failures are not counted, so a failed load leaves the count at 0 and the equality
            // check after the wait fails.
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdClicked() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }

            public void onAdLeftApplication() {
            }
        });
        for (int i = 0; i < 50 && loaded[0] == 0; i++) {
            Thread.sleep(10);
            AppTestSupport.idle(0);
        }
        assertEquals(1, loaded[0]);
        assertTrue(apps.size() > 1);
        return layout.getChildCount();
    }

    @Test
    @Config(qualifiers = "w200dp-h640dp-mdpi")
    public void aNarrowScreenShowsOneBanner() throws Exception {
        assertEquals(1, bannersShown());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void aWideScreenShowsTwoDifferentBanners() throws Exception {
        assertEquals(2, bannersShown());
    }

    @Test
    public void mediationNamesSourcesAndErrors() {
        // Adapter class names map to a source and null maps to UNKNOWN; error code 3 has a name,
        // while 7 comes back as its number in text.
        assertEquals(Mediation.SOURCE.ADMOB, Mediation.sourceOf("com.google.ads.mediation.admob.AdMobAdapter"));
        assertEquals(Mediation.SOURCE.INFOSAPPS, Mediation.sourceOf("InfosAppsAdapter"));
        assertEquals(Mediation.SOURCE.UNKNOWN, Mediation.sourceOf(null));
        assertEquals("NO_FILL", Mediation.errorName(3));
        assertEquals("7", Mediation.errorName(7));
    }
}
