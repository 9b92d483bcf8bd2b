/*
 * Each test sets the device up through AppTestSupport.device and drives MainActivity or
 * PLoadingBackActivity with Robolectric's ActivityController; the only test passing false is the
 * one in which the camera permission is requested. Results are read from the shadows' queues of
 * started intents, from the camera's shadow and from the default shared preferences through
 * CameraPrefs. In every readFlashMode call the fallback differs from the value asserted, so a
 * passing check shows that the activity stored that value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.android.util.loading.PLoadingBackActivity;
import com.dorlavia.flash.free.MainActivity;
import com.dorlavia.flash.free.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

/**
 * The activities as the host starts them: the flashlight screen, the camera and its permission,
 * and the way out through PLoadingBackActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * The default preferences file the activities write the flash mode and background choice to.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFlashlightScreenHasItsHeaderSceneAndPreview() throws Exception {
        AppTestSupport.device(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        PanelLayout panel = AppTestSupport.find(main.getWindow().getDecorView(), PanelLayout.class);
        // The header is taken by position, the first child of the centre container; its first
        // child opens Preferences here and its third is the apps icon used in AdsTest.
        LinearLayout header = (LinearLayout) panel.getCenterContainer().getChildAt(0);
        assertEquals("settings, spacer, apps", 3, header.getChildCount());
        assertNotNull(AppTestSupport.find(main.getWindow().getDecorView(), SceneView.class));
        assertNotNull(AppTestSupport.find(main.getWindow().getDecorView(), CameraPreview.class));

        header.getChildAt(0).performClick();
        assertEquals(Preferences.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumingOpensTheCameraAndPausingReleasesIt() throws Exception {
        AppTestSupport.device(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The window is laid out at a portrait size before the camera is read, the screen shape
        // the 90 degree orientation check describes.
        AppTestSupport.layout(controller.get(), 480, 800);
        Camera camera = AppTestSupport.find(controller.get().getWindow().getDecorView(), CameraPreview.class).getCamera();
        assertNotNull(camera);
        assertEquals("a back camera mounted at 90 on a portrait screen", 90, shadowOf(camera).getDisplayOrientation());
        // The camera's parameters are prepared through AppTestSupport before the torch is switched
        // on, and the flash mode is read back from the same camera.
        AppTestSupport.torchModes(camera);
        FlashControllerProvider.getController(controller.get()).setTorch(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // Pausing must release the camera; after resume the preview is asked again and must hold a
        // camera that is not released.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        Camera reopened = AppTestSupport.find(controller.get().getWindow().getDecorView(), CameraPreview.class).getCamera();
        assertNotNull(reopened);
        assertFalse(shadowOf(reopened).isReleased());
    }

    @Test
    public void aDeviceWithoutFlashStoresNotSupported() throws Exception {
        AppTestSupport.device(true);
        // The flash feature is removed before setup, so the activity finds no flash the first time
        // it looks and stores NOT_SUPPORTED over the FLASH fallback.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(FlashMode.NOT_SUPPORTED, CameraPrefs.readFlashMode(prefs(), FlashMode.FLASH));
    }

    @Test
    public void theFirstResumeAsksForTheCameraAndStoresTheAnswer() throws Exception {
        AppTestSupport.device(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        assertEquals(FlashMode.NOT_AUTHORIZED, CameraPrefs.readFlashMode(prefs(), FlashMode.FLASH));

        // The answer is delivered by calling onRequestPermissionsResult directly, with the request
        // code and permissions the activity itself asked with.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(CameraPrefs.readTransparentBackground(prefs(), false));
        // DISABLED as fallback here, so FLASH can only come from what the granted answer stored.
        assertEquals(FlashMode.FLASH, CameraPrefs.readFlashMode(prefs(), FlashMode.DISABLED));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A denial from a second activity overwrites the earlier FLASH with NOT_AUTHORIZED.
        again.onRequestPermissionsResult(shadowOf(again).getLastRequestedPermission().requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(FlashMode.NOT_AUTHORIZED, CameraPrefs.readFlashMode(prefs(), FlashMode.FLASH));
    }

    @Test
    public void backOnTheMainScreenLeavesThroughTheBackScreen() throws Exception {
        AppTestSupport.device(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back must both start the back screen and finish the main one.
        main.onBackPressed();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(PLoadingBackActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(main.isFinishing());

        PLoadingBackActivity screen = Robolectric.buildActivity(PLoadingBackActivity.class, back).setup().get();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals("with no download, the embedded apps fill the in-house interstitial", InfosAppsActivity.class.getName(), list.getComponent().getClassName());
        Robolectric.buildActivity(InfosAppsActivity.class, list).setup().get().finish();
        // 1500 ms of looper time lets the exit run once the list has closed.
        AppTestSupport.idle(1500);
        assertTrue("closing it, the exit animation ends the screen", screen.isFinishing());

        // The value stored under pref.pactivity is what the assertion below calls ads turned off;
        // a second back screen is then built from the same intent and given 4000 ms to end itself.
        prefs().edit().putInt("pref.pactivity", 3644).commit();
        PLoadingBackActivity noAds = Robolectric.buildActivity(PLoadingBackActivity.class, back).setup().get();
        AppTestSupport.idle(4000);
        assertTrue("with ads turned off the exit animation still ends the screen", noAds.isFinishing());
    }
}
