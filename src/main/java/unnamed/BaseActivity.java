/*
 * Base activity that ties together the interstitial lifecycle controller, the ad controller, the
 * camera preview with its flash and permission state, and screen tracking. onCreate builds an
 * InterstitialController, which also supplies the shared preferences; onResume, onPause and
 * onDestroy forward to it, and it calls back into isReady, onShow, onHide, onDismiss and onLoad.
 * With isReady returning false as here, the controller delivers those callbacks at once. onDismiss
 * resumes ads, asks once for the camera permission and opens the preview, while onHide pauses ads
 * and releases the camera. Subclasses opt into camera and flash by overriding hasCameraUse,
 * hasFlashSupport and getFlashMode.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.android.util.loading.PLoadingBackActivity;

import java.util.ArrayList;

public class BaseActivity
extends Activity
implements InterstitialController.InterstitialListener {

    /**
     * Tag built from the runtime class, so each subclass gets its own.
     */
    protected final String logTag = Logs.tagFor("max-u ", this.getClass());
    
    /**
     * Taken from the interstitial controller in onCreate; null before that.
     */
    protected SharedPreferences prefs;

    protected AdController ads;

    protected View contentView;

    private InterstitialController interstitial;

    protected BaseCameraPreview cameraPreview;
    /**
     * Set once attachCameraPreview runs, even when no preview view was created.
     */
    private boolean cameraAttached = false;
    private boolean flashArmed;
    private boolean volumeKeyArmed;
    /**
     * Counters for the menu-held volume key sequence handled in onKeyDown.
     */
    private int volumeDownCount;
    private int volumeUpCount;
    
    /**
     * Resets the down counter only on a change from off to on, so arming again while armed keeps
     * progress. Driven by the menu key and by CameraTouchListener.
     */
    void setVolumeKeyTracking(boolean volumeKey) {
        if (this.volumeKeyArmed != volumeKey) {
            this.volumeKeyArmed = volumeKey;
            if (volumeKey) {
                this.volumeDownCount = 0;
            }
        }
    }

    protected static void trackIcon(String option) {
        TrackerHolder.tracker.logEvent("icon", option);
    }

    protected final ImageView createIcon(int id, int width, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.width = width;
        layoutParams.height = height;
        ImageView image = new ImageView(this);
        image.setImageResource(id);
        image.setLayoutParams(layoutParams);
        return image;
    }

    /**
     * The preview goes in at index 0 so it sits behind the layout's other children; it is created
     * only when the camera is enabled by default.
     */
    protected final void attachCameraPreview(FrameLayout layout) {
        if (CameraUtils.isDefaultEnabled()) {
            this.cameraPreview = new CameraPreview(this, this.prefs);
            layout.addView(this.cameraPreview, 0);
        }
        this.cameraAttached = true;
    }
    
    /*
     * InterstitialListener
     */

    @Override
    public boolean isReady() {
        // Returning false makes InterstitialController run each callback immediately; subclasses
        // can override this to let it defer them.
        return false;
    }

    @Override
    public final void onLoad() {
        // Reached from the controller's pause when nothing is waiting; the ad controller is
        // destroyed and dropped so loadInterstitial can build a new one.
        if (this.ads != null) {
            this.ads.onDestroy();
            this.ads = null;
        }
    }

    protected final void loadInterstitial(boolean displayBanner) {
        // Ads are skipped when the stored int equals a fixed value; the default never matches it.
        boolean pActivityProhibited = this.prefs.getInt("pref.pactivity", 623) == 3644;
        // One ad controller at a time; later calls do nothing until onLoad clears it.
        if (this.ads == null && !pActivityProhibited) {
            // The tracker is initialised before the ad controller is created.
            TrackerHolder.tracker.init(this);
            this.ads = AdFactoryLoader.getAdFactory().createAdController(this, displayBanner);
        }
    }
    
    @Override
    public void onShow() {}
    
    @Override
    public void onHide() {
        if (this.ads != null) {
            this.ads.onPause();
        }
        // The camera is released while hidden and reopened in onDismiss.
        if (this.cameraPreview != null) {
            this.cameraPreview.releaseCamera();
            FlashControllerProvider.getController(this);
        }
    }

    @Override
    public void onDismiss() {
        if (this.ads != null) {
            this.ads.onResume();
        }
        // Permissions are asked at most once per activity instance.
        if (!this.permissionRequested) {
            this.permissionRequested = true;
            ArrayList<String> permissions = new ArrayList<String>();
            // Camera permission is needed only when a preview is attached, permission isn't
            // granted yet, and either the subclass uses the camera with the camera enabled by
            // default or it wants flash on hardware that has one.
            if (this.cameraAttached && !LicenseChecker.isGranted(this)) {
                boolean flash = false;
                boolean camera = hasCameraUse() && CameraUtils.isDefaultEnabled();
                if (getFlashMode() == FlashMode.FLASH && FlashControllerProvider.getController(this).hasFlash()) {
                    flash = true;
                }
                if (camera || flash) {
                    permissions.add(Manifest.permission.CAMERA);
                }
            }
            if (!permissions.isEmpty()) {
                LicenseChecker.requestPermissions(this, new PermissionListener() {
                    @Override
                    public final void onResult(String permission, boolean granted) {
                        onPermissionResult(permission, granted);
                    }
                }, permissions);
            }
        }
        // Stored flags are brought in line with the device: no preview allowed clears the
        // transparent background, no flash hardware stores NOT_SUPPORTED, and a missing grant
        // stores NOT_AUTHORIZED.
        if (this.cameraAttached) {
            boolean enabled = CameraUtils.isPreviewAllowed(this);
            if (!enabled) {
                CameraPrefs.saveTransparentBackground(this.prefs, false);
            }
            FlashController controller = FlashControllerProvider.getController(this);
            if (!controller.hasFlash()) {
                CameraPrefs.saveFlashMode(this.prefs, FlashMode.NOT_SUPPORTED);
            } else if (!LicenseChecker.isGranted(this)) {
                CameraPrefs.saveFlashMode(this.prefs, FlashMode.NOT_AUTHORIZED);
            }
            if (enabled) {
                boolean preview = CameraPrefs.readTransparentBackground(this.prefs, hasCameraUse());
                FlashMode flashMode = CameraPrefs.readFlashMode(this.prefs, getFlashMode());
                // The flag passed to openCamera is true when the stored preview setting is on, the
                // stored mode is FLASH or TORCHE, or the subclass supports flash.
                boolean flash = flashMode == FlashMode.FLASH || flashMode == FlashMode.TORCHE || hasFlashSupport();
                this.cameraPreview.openCamera(preview || flash);
                controller.attach(this.cameraPreview);
            }
        }
    }

    private boolean permissionRequested;

    /**
     * Only the camera permission is handled. A grant turns on the transparent background and
     * stores FLASH if the subclass asks for flash, otherwise DISABLED; a denial stores
     * NOT_AUTHORIZED.
     */
    protected final void onPermissionResult(String permission, boolean granted) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            if (granted) {
                CameraPrefs.saveTransparentBackground(this.prefs, true);
                FlashMode mode = this.getFlashMode();
                if (mode == FlashMode.FLASH) {
                    CameraPrefs.saveFlashMode(this.prefs, FlashMode.FLASH);
                } else {
                    CameraPrefs.saveFlashMode(this.prefs, FlashMode.DISABLED);
                }
            } else {
                CameraPrefs.saveFlashMode(this.prefs, FlashMode.NOT_AUTHORIZED);
            }
        }
    }
    
    protected final void loadAdsDelayed() {
        this.loadInterstitial(true);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Uses the enter and exit animations when both exist, otherwise disables the transition.
        if (!unnamed.OverrideTransition.overrideTransition(this)) {
            overridePendingTransition(0, 0);
        }
    }
    
    public void onPreferences() {}

    public final boolean isFreeVersion() {
        // Example: a package name ending in .free counts as free; any other suffix doesn't.
        return this.getPackageName().endsWith(".free");
    }

    public boolean hasFlashSupport() {
        return false;
    }

    public boolean hasCameraUse() {
        return false;
    }

    public FlashMode getFlashMode() {
        return FlashMode.DISABLED;
    }

    @Override
    public void onBackPressed() {
        // A configured value is compared with the full class name; with none, MainActivity is
        // compared with the simple name. Example: with no setting, a class named MainActivity
        // starts PLoadingBackActivity before the normal back handling.
        String configuredConfig = Config.getUtilConfig().getString("enable.backinterstitial");
        String className;
        if (configuredConfig != null && !configuredConfig.trim().isEmpty()) {
            className = this.getClass().getName();
        } else {
            configuredConfig = "MainActivity";
            className = this.getClass().getSimpleName();
        }
        if (configuredConfig.equals(className)) {
            Intent intent = new Intent(this, PLoadingBackActivity.class);
            this.startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Delivers any show or dismiss the controller is still holding, without waiting for its
        // next check.
        this.interstitial.runPending();
    
        if (this.ads != null) {
            this.ads.onConfigurationChanged(config);
            AdFactoryLoader.getAdFactory().refresh();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The controller is built before prefs is read from it, and show runs only after prefs is
        // assigned.
        this.interstitial = new InterstitialController(this);
        this.prefs = this.interstitial.prefs;
        this.interstitial.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.interstitial.pause();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Uses the event's key code, not the parameter.
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            boolean track = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
            this.setVolumeKeyTracking(track);
        }
        // While the menu key is held: three volume-down presses, then three volume-up presses
        if (this.volumeKeyArmed) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                this.volumeDownCount++;
                if (this.volumeDownCount == 3) {
                    this.volumeUpCount = 0;
                }
            }
            // Up presses count only while exactly three down presses are recorded; a fourth down
            // press ends the sequence until tracking is switched off and on again.
            if (this.volumeDownCount == 3) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    this.volumeUpCount++;
                }
                // This check runs on every key event while both counts are three, so another key
                // event can flip the flag again before either count changes.
                if (this.volumeUpCount == 3) {
                    this.flashArmed = !this.flashArmed;
                }
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        interstitial.hide();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Forwards the raw results to LicenseChecker.
        LicenseChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        interstitial.resume();
    }
    
    @Override
    protected void onStart() {
        // Logs the simple class name as the screen before the activity starts.
        TrackerHolder.tracker.logInfo(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here opens without animation.
        overridePendingTransition(0, 0);
    }
}
