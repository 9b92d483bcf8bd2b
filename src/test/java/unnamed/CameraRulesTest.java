/*
 * Robolectric tests of the camera-side rules. They cover preview-size choice, the torch's
 * flash-mode fallbacks, a model blacklist for the flash, the stored native-orientation flag, and
 * InterstitialController holding back show and dismiss callbacks. Three tests first call
 * AppTestSupport.device(true) so the shadow camera, flash feature and permission are in place; the
 * last two build plain activities instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    @Test
    public void thePreviewSizeMatchesTheRatioThenTheHeight() throws Exception {
        AppTestSupport.device(true);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).addSupportedPreviewSize(1280, 720);
        shadowOf(parameters).addSupportedPreviewSize(640, 480);
        shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
        // Of 1280x720, 640x480 and 1920x1080, a 1920x1080 request matches exactly.
        assertEquals(1080, CameraUtils.chooseOptimalSize(parameters, 1920, 1080).height);
        // 800x500 has ratio 1.6, which no offered size shares (1.78 and 1.33), so the choice falls
        // back to the height nearest 500: 480 is 20 away, 720 is 220.
        assertEquals("no 4:3 match but the nearest height", 480, CameraUtils.chooseOptimalSize(parameters, 800, 500).height);
    }

    @Test
    public void theTorchPrefersTorchAndOffWithFlashOnAndAutoAsFallbacks() throws Exception {
        AppTestSupport.device(true);
        final Camera camera = Camera.open();
        // Built directly with a provider returning this camera, so the test controls which camera
        // the controller writes.
        FlashControllerImpl controller = new FlashControllerImpl(RuntimeEnvironment.getApplication());
        controller.attach(new CameraProvider() {
            @Override
            public Camera getCamera() {
                return camera;
            }
        });
        Camera.Parameters parameters = camera.getParameters();
        // The camera offers ON and AUTO but no TORCH and starts in AUTO, so setTorch(true) is
        // expected to fall back to ON and setTorch(false), with no OFF offered, to AUTO.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        camera.setParameters(parameters);
        controller.setTorch(true);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        controller.setTorch(false);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera.getParameters().getFlashMode());
    }

    @Test
    public void blacklistedDevicesHaveNoFlash() throws Exception {
        AppTestSupport.device(true);
        // With the flash feature declared the controller reports a flash; once the model is a
        // listed name, a newly built controller reports none.
        assertTrue(new FlashControllerImpl(RuntimeEnvironment.getApplication()).hasFlash());
        ShadowBuild.setModel("Kindle Fire");
        assertFalse(new FlashControllerImpl(RuntimeEnvironment.getApplication()).hasFlash());
    }

    @Test
    public void theOrientationFlagsAreStoredOnFirstUse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // With auto-rotation on, the first call stores the portrait flag and answers true. Turning
        // rotation off afterwards leaves the answer as it was, since the stored value is read
        // first. Only writing orientation.native false flips it.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertTrue(OrientationPreference.matchesNativeOrientation(activity, prefs));
        assertTrue(prefs.getBoolean("orientation.native.portrait", false));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        assertTrue("the stored flag wins over the setting", OrientationPreference.matchesNativeOrientation(activity, prefs));
        prefs.edit().putBoolean("orientation.native", false).commit();
        assertFalse(OrientationPreference.matchesNativeOrientation(activity, prefs));
        // An anonymous subclass builds the row with a null convertView and a real parent.
        assertNotNull("a subclass makes its row", new OrientationPreference(activity) { }.getView(null, new android.widget.LinearLayout(activity)));
    }

    /** Records the callbacks an InterstitialController hands on. */
    public static final class RecordingActivity extends Activity implements InterstitialController.InterstitialListener {
        /**
         * Callback names in arrival order, compared as a list string such as [show, dismiss].
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * What isReady() answers; the third scenario sets it false to take the not-ready path.
         */
        boolean ready = true;

        public boolean isReady() {
            return ready;
        }

        public void onLoad() {
            calls.add("load");
        }

        public void onShow() {
            calls.add("show");
        }

        public void onHide() {
            calls.add("hide");
        }

        public void onDismiss() {
            calls.add("dismiss");
        }
    }

    @Test
    public void aReadyScreenDefersShowAndDismissUntilTheConfigurationSettles() {
        // Only created, not resumed, so the controller's own resume() and pause() calls make up
        // the lifecycle it sees.
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).create().get();
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        InterstitialController controller = new InterstitialController(activity);
        // Show, resume and hide all wait while the show is pending, and runPending then delivers
        // show and dismiss together.
        controller.show();
        controller.resume();
        controller.hide();
        assertTrue("nothing runs while a show waits", activity.calls.isEmpty());
        controller.runPending();
        assertEquals("[show, dismiss]", activity.calls.toString());

        activity.calls.clear();
        // With hide before resume, the resume checks again, and 2500 ms of looper time lets the
        // posted check deliver the same pair.
        controller.show();
        controller.hide();
        controller.resume();
        AppTestSupport.idle(2500);
        assertEquals("a resume after a pause checks again", "[show, dismiss]", activity.calls.toString());

        activity.calls.clear();
        // Not ready, so the test expects show and dismiss, then hide, then load on pause, with no
        // runPending call.
        activity.ready = false;
        controller.show();
        controller.resume();
        controller.hide();
        controller.pause();
        assertEquals("[show, dismiss, hide, load]", activity.calls.toString());
    }
}
