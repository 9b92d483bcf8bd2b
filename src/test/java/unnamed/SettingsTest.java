/*
 * Drives the settings activity under Robolectric. Each test opens the screen, finds a row by its
 * visible title and fires that row's own click or change listener, then checks the stored
 * preferences, started intents, dialogs or permission requests. Setup and checks both go straight
 * through the default SharedPreferences. An intent meant for another app resolves only after
 * resolves has registered a matching target in the shadow package manager. Dialog buttons post
 * their clicks, so tests idle the main looper before checking results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.flash.Application;
import com.dorlavia.flash.free.MainActivity;
import com.dorlavia.flash.free.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each row of the settings screen, clicked through its own listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Depth-first search by displayed title that descends into nested groups. It returns null when
     * nothing matches, which tests use to prove a row is hidden.
     */
    private static Preference row(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (title.equals(String.valueOf(p.getTitle()))) {
                return p;
            }
            if (p instanceof PreferenceGroup) {
                Preference found = row((PreferenceGroup) p, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The camera permission is set before the activity is built, because the initial switch states
     * depend on it.
     */
    private static Preferences open(boolean granted) throws Exception {
        AppTestSupport.device(granted);
        return Robolectric.buildActivity(Preferences.class).setup().get();
    }

    /**
     * Calls the listener directly, so only the row's own handling runs.
     */
    private static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Returns the listener's verdict; false means the change is refused and the switch keeps its
     * old state.
     */
    private static boolean change(Preference preference, boolean value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private static void resolves(String action, String type, Uri data) {
        Intent intent = new Intent(action);
        if (type != null) {
            intent.setType(type);
        }
        if (data != null) {
            intent.setData(data);
        }
        // A single fake target activity is registered and given one filter per call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("other.app", "other.app.Target"));
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // Only a malformed type string ends up here; it is rethrown unchecked so tests need
            // not declare it.
            throw new IllegalStateException(e);
        }
        if (data != null) {
            // Only the scheme is matched, so any URI with that scheme resolves to the target.
            filter.addDataScheme(data.getScheme());
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("other.app", "other.app.Target"), filter);
    }

    @Test
    public void shareSendsTheAppNameAndLink() throws Exception {
        Preferences screen = open(true);
        // Without a text/plain send target the share start would not resolve.
        resolves(Intent.ACTION_SEND, "text/plain", null);
        click(row(screen.getPreferenceScreen(), "Share"));
        // Share goes through a chooser, and the real send intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try Flash", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the link is checked, the app's package path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/app/com.dorlavia.flash.free"));
    }

    @Test
    public void followUsOpensTheMakersPage() throws Exception {
        Preferences screen = open(true);
        // Registers an https view target so the page this row opens can resolve.
        resolves(Intent.ACTION_VIEW, null, Uri.parse("https://m.facebook.com/"));
        click(row(screen.getPreferenceScreen(), "Follow us"));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://m.facebook.com/"));
    }

    @Test
    public void theColourWheelStoresOnOkAndKeepsTheOldColourOnCancel() throws Exception {
        // The transparent background is turned off before opening, since the colour row is
        // disabled while it is on.
        prefs().edit().putBoolean("background.transparent", false).commit();
        Preferences screen = open(true);
        ColorPickerPreference colour = (ColorPickerPreference) row(screen.getPreferenceScreen(), "Background color");
        colour.performClick(screen.getPreferenceScreen());
        // setValue changes the pending colour in the open dialog; OK stores it and cancel drops
        // it.
        colour.setValue(Color.BLUE);
        ((AlertDialog) colour.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertEquals(Color.BLUE, SettingsFragment.getBackgroundColor(prefs()));

        colour.performClick(screen.getPreferenceScreen());
        colour.setValue(Color.GREEN);
        colour.getDialog().cancel();
        AppTestSupport.idle(0);
        // After the cancel the stored colour is still the blue from the earlier OK.
        assertEquals(Color.BLUE, SettingsFragment.getBackgroundColor(prefs()));

        // A newly built main activity picks up the stored colour as its layout background.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("the scene clears with it", Color.BLUE, Application.getCore(main).getLayout().backgroundColor);

        final java.util.List<Integer> picked = new java.util.ArrayList<Integer>();
        ColorWheelView wheel = new ColorWheelView(screen, new ColorWheelView.OnColorChangedListener() {
            @Override
            public void onColorChanged(ColorWheelView view, int color) {
                picked.add(color);
            }
        }, Color.BLACK, Color.RED, Color.WHITE, 1f);
        // With auto selection on, a single lift at (1, 1) reports exactly one colour to the
        // listener.
        wheel.setAutoSelection(true);
        wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0));
        assertEquals("outside advanced mode a lift picks the colour", 1, picked.size());
        // The wheel draws on a hardware layer.
        assertEquals(android.view.View.LAYER_TYPE_HARDWARE, wheel.getLayerType());
    }

    @Test
    public void transparentBackgroundAsksForTheCameraAndDisablesTheColour() throws Exception {
        // Opened without the camera permission.
        Preferences screen = open(false);
        TwoStatePreference transparent = (TwoStatePreference) row(screen.getPreferenceScreen(), "Camera as background");
        Preference colour = row(screen.getPreferenceScreen(), "Background color");
        assertFalse("without the permission the switch shows off", transparent.isChecked());
        // Turning the switch on without the permission is refused and triggers a CAMERA request;
        // the switch turns on only when the grant comes back.
        assertFalse("refused for now", change(transparent, true));
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Returning the request's own code and permissions with a grant checks the switch and
        // disables the colour row. Turning it off is accepted at once and enables the colour
        // again.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(transparent.isChecked());
        assertFalse(colour.isEnabled());
        assertTrue(change(transparent, false));
        assertTrue(colour.isEnabled());
    }

    @Test
    public void theFlashSwitchStoresTheModeAndAsksWithoutThePermission() throws Exception {
        Preferences screen = open(true);
        TwoStatePreference flash = (TwoStatePreference) row(screen.getPreferenceScreen(), "Camera flash");
        // With the permission granted, both directions are accepted and stored as DISABLED and
        // FLASH.
        assertTrue(change(flash, false));
        assertEquals(FlashMode.DISABLED, SettingsFragment.getFlashMode(prefs()));
        assertTrue(change(flash, true));
        assertEquals(FlashMode.FLASH, SettingsFragment.getFlashMode(prefs()));

        // After the permission is revoked, turning the switch on is refused and triggers a
        // request; a denied result stores NOT_AUTHORIZED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(change(flash, true));
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(FlashMode.NOT_AUTHORIZED, SettingsFragment.getFlashMode(prefs()));

        // Once the stored mode says the device has no flash, a freshly built screen leaves the row
        // out, so row returns null.
        CameraPrefs.saveFlashMode(prefs(), FlashMode.NOT_SUPPORTED);
        Preferences noFlash = Robolectric.buildActivity(Preferences.class).setup().get();
        assertNull("hidden without a flash", row(noFlash.getPreferenceScreen(), "Camera flash"));
    }

    @Test
    public void theVibratorSwitchIsWhatTheControllerReads() throws Exception {
        Preferences screen = open(true);
        TwoStatePreference vibrator = (TwoStatePreference) row(screen.getPreferenceScreen(), "Vibrator");
        // The switch uses the key "vibrator", starts checked, and is what isVibratorEnabled reads.
        assertEquals("vibrator", vibrator.getKey());
        assertTrue(vibrator.isChecked());
        vibrator.setChecked(false);
        assertFalse(SettingsFragment.isVibratorEnabled(prefs()));
    }

    @Test
    public void theVolumeSliderSetsTheMusicStream() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music stream gets max 15 and level 3 before opening, so the dialog's bar range and
        // start position must come from the live audio settings.
        shadowOf(audio).setStreamMaxVolume(15);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Preferences screen = open(true);
        VolumePreference volume = (VolumePreference) row(screen.getPreferenceScreen(), "Volume");
        volume.performClick(screen.getPreferenceScreen());
        SeekBar bar = AppTestSupport.find(volume.getDialog().getWindow().getDecorView(), SeekBar.class);
        assertEquals(15, bar.getMax());
        assertEquals("loaded from the live volume", 3, bar.getProgress());
        // Progress 9 reaches the stream only after OK and an idle.
        bar.setProgress(9);
        ((AlertDialog) volume.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void resetAsksThenClearsAndRebuilds() throws Exception {
        Preferences screen = open(true);
        // Written after the screen opened, so reset must also clear values stored while it is
        // showing.
        prefs().edit().putInt("background.color", Color.RED).commit();
        click(row(screen.getPreferenceScreen(), "Reset settings"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming clears the preferences and rebuilds the screen; finding About afterwards
        // shows the rows came back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertFalse(prefs().contains("background.color"));
        assertNotNull(row(screen.getPreferenceScreen(), "About"));
    }

    @Test
    public void aboutShowsTheTeamRightsAndLinks() throws Exception {
        Preferences screen = open(true);
        click(row(screen.getPreferenceScreen(), "About"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        // All visible texts of the dialog are gathered into one string, so the checks need not
        // know its layout.
        collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("The Dorlavia team"));
        assertTrue(texts.toString().contains("All rights reserved"));
        assertTrue(texts.toString().contains("Privacy policy"));
        // The privacy link is built from the package name.
        assertEquals("http://www.vendor.example/com.dorlavia.flash.free/privacy", SocialIntents.getPrivacyUrl(screen));
    }

    /**
     * Depth-first walk that appends each TextView's text, followed by '|', from the given view
     * down.
     */
    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void backShowsThePreferenceBackInterstitialWhenThereIsOne() throws Exception {
        Preferences screen = open(true);
        // With no interstitial loaded, back just finishes the activity.
        screen.onBackPressed();
        assertTrue("no interstitial enabled: the normal back", screen.isFinishing());

        // A local stub server supplies interstitial data. After it is loaded, a new screen answers
        // back by starting the interstitial activity instead of finishing; finally stops the
        // server even when an assertion fails.
        stub.InfosAppsServer server = new stub.InfosAppsServer().start();
        try {
            AppTestSupport.loadInfosApps(server);
            Preferences again = Robolectric.buildActivity(Preferences.class).setup().get();
            again.onBackPressed();
            assertFalse(again.isFinishing());
            assertEquals(com.dorlavia.android.util.ads.infosapps.InfosAppsActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
