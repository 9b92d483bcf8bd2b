/*
 * Each test sets the device up and starts a fresh stub server, stopped afterwards; most then load
 * the server's data through loadInfosApps, start Launcher, PLoadingBackActivity or MainActivity,
 * and follow the dialogs and started intents that result. Tests that change a shared util config
 * property, google.ads.id or tracking.disabled, set it back in a finally block, since the next
 * test reads the same properties. The message and rating rules checked in AdsRulesTest show up
 * here as the dialogs they open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.gps.AdPlacement;
import com.dorlavia.android.util.loading.PLoadingBackActivity;
import com.dorlavia.flash.free.Launcher;
import com.dorlavia.flash.free.MainActivity;
import com.google.android.gms.analytics.AnalyticsService;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.InfosAppsServer;

/**
 * Ads, interstitials, the server message, the rating prompt, more apps and tracking, through the
 * production ad factory as the app loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private InfosAppsServer server;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.device(true);
        server = new InfosAppsServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The store the rating rules read the launch count and the opt-out flag from.
     */
    private static SharedPreferences rating() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RatingService", Context.MODE_PRIVATE);
    }

    @Test
    public void theServerMessageShowsAtStartAndClosingItEndsTheSplash() throws Exception {
        // A version range reaching 10 makes the message due, as AdsRulesTest also shows for the
        // start placement.
        server.data.put("MESSAGE_VERSION_CODE_MAX", 10);
        AppTestSupport.loadInfosApps(server);
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        // 2100 ms of looper time lets the splash reach its message; the launcher must still be
        // open while the message shows.
        AppTestSupport.idle(2100);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version is out.", shadowOf(message).getMessage().toString());
        assertFalse(launcher.get().isFinishing());
        // idle(0) runs what the cancel posted, so the launcher's finish and the show count are in
        // place before they are checked.
        message.cancel();
        AppTestSupport.idle(0);
        assertTrue(launcher.get().isFinishing());
        // One show is recorded under the message key "1".
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("INFO_APP_MESSAGER", 0).getInt("1", 0));
    }

    @Test
    public void appBackShowsTheRatingPromptOnceTheLaunchCountIsReached() throws Exception {
        AppTestSupport.loadInfosApps(server);
        // A stored count of 4 is where the rules test finds the prompt due, so building the back
        // screen shows it.
        rating().edit().putInt("RATING_LAUNCH_COUNT", 4).commit();
        Robolectric.buildActivity(PLoadingBackActivity.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
        prompt.cancel();
        AppTestSupport.idle(0);
        // Cancelling removes the count key rather than setting it to zero.
        assertFalse("cancel starts the count again", rating().contains("RATING_LAUNCH_COUNT"));

        rating().edit().putInt("RATING_LAUNCH_COUNT", 4).commit();
        PLoadingBackActivity back = Robolectric.buildActivity(PLoadingBackActivity.class).setup().get();
        // The positive button must store the opt-out and start the store intent, which is read
        // from the application's shadow rather than the activity's.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertTrue(rating().getBoolean("RATING_OPT_OUT", false));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.dorlavia.flash.free", store.getDataString());
        // Even with the count again at 4, the opt-out keeps the prompt from being due.
        assertFalse(RatingHelper.shouldShowRateDialog(back));
    }

    @Test
    public void withoutAdMobTheInterstitialIsTheInHouseAppList() throws Exception {
        // With no ads id configured, the back screen starts the in-house list straight away.
        AppTestSupport.loadInfosApps(server);
        PLoadingBackActivity back = Robolectric.buildActivity(PLoadingBackActivity.class).setup().get();
        Intent started = shadowOf(back).getNextStartedActivity();
        assertEquals(InfosAppsActivity.class.getName(), started.getComponent().getClassName());
        InfosAppsActivity list = Robolectric.buildActivity(InfosAppsActivity.class, started).setup().get();
        ListView rows = AppTestSupport.find(list.getWindow().getDecorView(), ListView.class);
        // The list is read through the ListView's adapter in the list activity's window.
        assertEquals("the calling app is left out", 3, rows.getAdapter().getCount());
        list.finish();
        AppTestSupport.idle(1500);
        // 1500 ms of looper time after the list closes lets the exit finish the back screen.
        assertTrue("closing the list plays the exit", back.isFinishing());
    }

    @Test
    public void withAdMobNothingLoadsSoNothingShowsAndTheScreenMovesOn() throws Exception {
        AppTestSupport.loadInfosApps(server);
        // A non-empty ads id takes the other path; nothing loads in the test, so no activity
        // starts, and the screen must still finish on its own.
        Config.getUtilConfig().properties.setProperty("google.ads.id", "ca-app-pub-test");
        try {
            PLoadingBackActivity back = Robolectric.buildActivity(PLoadingBackActivity.class).setup().get();
            assertEquals(null, shadowOf(back).getNextStartedActivity());
            AppTestSupport.idle(1500);
            assertTrue(back.isFinishing());
        } finally {
            // Reset to an empty id so later tests take the in-house path again.
            Config.getUtilConfig().properties.setProperty("google.ads.id", "");
        }
    }

    @Test
    public void theFlashlightScreenShowsInHouseBannersThatOpenTheStore() throws Exception {
        AppTestSupport.loadInfosApps(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 ms of looper time lets the banners be added to the window.
        AppTestSupport.idle(100);
        AppBanner banner = AppTestSupport.find(main.getWindow().getDecorView(), AppBanner.class);
        assertNotNull(banner);
        banner.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The URL itself is the assertion message, so a failure shows what was opened.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.dorlavia.sample."));
    }

    @Test
    public void withTheServerDownTheBannerShowsTheEmbeddedApps() throws Exception {
        // Cached data and the infoapps file are dropped and the URL is set by hand without
        // loading, so with every request failing with 503 only the embedded apps are left to show.
        AppTestSupport.forgetInfosApps();
        RuntimeEnvironment.getApplication().deleteFile("infoapps");
        Config.getUtilConfig().properties.setProperty("infosapps.url", server.url());
        server.failWith = 503;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppBanner banner = null;
        // Up to 20 rounds of a 50 ms real sleep and 100 ms of looper time, ending once a banner is
        // in the window.
        for (int i = 0; i < 20 && banner == null; i++) {
            Thread.sleep(50);
            AppTestSupport.idle(100);
            banner = AppTestSupport.find(main.getWindow().getDecorView(), AppBanner.class);
        }
        assertNotNull(banner);
    }

    @Test
    public void theAppsIconShowsMoreAppsWhoseTapsOpenTheStore() throws Exception {
        AppTestSupport.loadInfosApps(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PanelLayout panel = AppTestSupport.find(main.getWindow().getDecorView(), PanelLayout.class);
        android.widget.LinearLayout header = (android.widget.LinearLayout) panel.getCenterContainer().getChildAt(0);
        // The third header child is the apps icon.
        header.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MoreAppsDialog);
        ListView rows = AppTestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
        // Row 0 is clicked with a view built by its own adapter; the store intent must carry the
        // encoded utm_content=plus parameter, and the dialog must have closed.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().contains("utm_content%3Dplus"));
        assertFalse("a tap closes it", dialog.isShowing());
    }

    @Test
    public void theTestControllerShowsItsDialogsOnceASecond() throws Exception {
        // No server data is loaded here: TestAdController shows its own dialogs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestAdController ads = new TestAdController(main);
        final int[] closed = new int[1];
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        };
        assertTrue(ads.showInterstitial(main, AdPlacement.APP_BACK, callback));
        // A second interstitial within a second of the first is refused, whatever its placement.
        assertFalse("within a second of the last", ads.showInterstitial(main, AdPlacement.APP_START, callback));
        assertFalse(ads.showInterstitial(main, AdPlacement.PREFERENCE_BACK, callback));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppTestSupport.idle(0);
        // Cancelling the one dialog shown calls onAdClosed exactly once.
        assertEquals(1, closed[0]);
        PanelLayout panel = new PanelLayout(main);
        ads.showBanner(panel);
        // showBanner puts one view into the panel's top container.
        assertEquals(1, panel.getTopContainer().getChildCount());
    }

    @Test
    public void theAnalyticsTrackerSendsUnlessTrackingIsDisabled() throws Exception {
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.init(RuntimeEnvironment.getApplication());
        tracker.logInfo("MainActivity");
        tracker.logEvent("icon", "Preferences");
        // The dispatcher's sent list holds each hit as a map of fields, in the order sent.
        java.util.List<Map<String, String>> sent = AnalyticsService.getInstance(RuntimeEnvironment.getApplication()).manager.getDispatcher().sent;
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("Preferences", last.get("&ea"));
        // logEvent is the last hit, with the action in &ea, and logInfo the one before, a
        // screenview.
        assertEquals("screenview", sent.get(sent.size() - 2).get("&t"));

        Config.getUtilConfig().properties.setProperty("tracking.disabled", "true");
        try {
            // A new tracker is made after the property is set, so its init sees tracking disabled
            // and nothing more is sent.
            AnalyticsTracker off = new AnalyticsTracker();
            off.init(RuntimeEnvironment.getApplication());
            int before = sent.size();
            off.logEvent("icon", "InfosApps");
            assertEquals(before, sent.size());
        } finally {
            // Set back to false so later tests send again.
            Config.getUtilConfig().properties.setProperty("tracking.disabled", "false");
        }
    }
}
