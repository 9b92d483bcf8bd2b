/*
 * Sets up and drives the Robolectric tests from one place. device() and forgetInfosApps() null
 * static singletons by reflection, then set up a shadow camera, the flash feature and the camera
 * permission, so each test starts from the same process state. loadInfosApps points the InfosApps
 * URL at the test server and loads the data. find, layout, renderer and load take a MainActivity's
 * SceneView to a drawn state. touch turns engine world coordinates into view pixels before
 * dispatching, and idle advances the main looper. Call device() before building an activity, since
 * it clears the static flash controller instance left by an earlier test.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavia.android.util.opengl.GLRenderer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * What the tests share: the device (camera, flash, permission), finding views, and driving the
 * renderer and touches the way the platform would.
 */
public final class AppTestSupport {

    /**
     * Clears the InfosApps statics first, then nulls FlashControllerProvider's static instance so
     * no controller from an earlier test outlives it.
     */
    public static void device(boolean granted) throws Exception {
        forgetInfosApps();
        Field controller = FlashControllerProvider.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Registers one back-facing camera with id 0 and a 90-degree sensor orientation, so
        // Camera.open(), which opens the first back-facing camera, has one to return.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Declares the camera-flash system feature, so any PackageManager check for it sees a
        // flash.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // granted decides whether the application holds or is refused the CAMERA runtime
        // permission.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
    }

    /** The camera's flash modes, as a device with a torch has them. */
    public static void torchModes(Camera camera) {
        // Parameters is a copy, so the supported modes OFF and TORCH and the starting mode OFF
        // take effect only once setParameters writes them back.
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Forgets what an earlier test's app left in the process: InfosApps data, service, interstitials, message. */
    public static void forgetInfosApps() throws Exception {
        // These are static fields and keep their values between tests that share a class loader;
        // without nulling them a test would read data cached by an earlier one.
        for (String name : new String[] {"infos", "embeddedInfos"}) {
            Field field = InfosAppsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field service = InfosAppsServiceFactory.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, null);
        Field interstitials = AdsManager.class.getDeclaredField("interstitialManager");
        interstitials.setAccessible(true);
        interstitials.set(null, null);
        Field uninstalls = UninstallStorage.class.getDeclaredField("cache");
        uninstalls.setAccessible(true);
        uninstalls.set(null, null);
        Field message = MessageDialogHelper.class.getDeclaredField("canShowMessage");
        message.setAccessible(true);
        message.set(null, null);
    }

    /** The InfosApps data downloaded from the stand-in server, as the app loads it. */
    public static void loadInfosApps(stub.InfosAppsServer server) throws Exception {
        forgetInfosApps();
        // Deletes the cached infoapps file so the load downloads afresh instead of reading a cache
        // from an earlier test; the URL property then aims the download at this server.
        RuntimeEnvironment.getApplication().deleteFile("infoapps");
        Config.getUtilConfig().properties.setProperty("infosapps.url", server.url());
        // With no cache, the tests read the results right after this call, so this first download
        // completes before it returns.
        InfosAppsManager.getApps(RuntimeEnvironment.getApplication(), true, true);
    }

    /**
     * Depth-first pre-order search: the view itself is tested before its children, and children in
     * index order, so the first match in that order wins; null when nothing in the tree matches.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures the decor view with EXACTLY specs and lays it out at the origin, giving views the
     * size that touch() later divides by.
     */
    public static void layout(Activity activity, int width, int height) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
    }

    /**
     * Reads SceneView's private renderer so a test can call the GL callbacks itself on its own
     * thread.
     */
    public static GLRenderer<?> renderer(SceneView<?> view) throws Exception {
        Field field = SceneView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        return (GLRenderer<?>) field.get(view);
    }

    /** A new surface, then frames until the staged load has started the engine. */
    public static void load(GLRenderer<?> renderer, int width, int height) throws Exception {
        // The GL and EGL arguments are null, which works only while the renderer does not use
        // them.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        // Ten frames 2 ms apart, about 20 ms in all, give the staged load time to start the
        // engine.
        for (int i = 0; i < 10; i++) {
            renderer.onDrawFrame(null);
            Thread.sleep(2);
        }
    }

    /** A touch at a world point, delivered to the view as the platform does. */
    public static void touch(SceneView<?> view, GameEngine engine, int action, float x, float y) {
        // World x maps left to right, and y is flipped because world y grows upward and view y
        // downward. With bounds -0.6..0.6 by 1..-1 on a 480x800 view, world (0, 0) gives px =
        // 0.6/1.2*480 = 240 and py = 1/2*800 = 400.
        Bounds b = engine.computeBounds();
        float px = (x - b.left) / (b.right - b.left) * view.getWidth();
        float py = (b.top - y) / (b.top - b.bottom) * view.getHeight();
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state, recycled after dispatch to return it to
        // MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Runs main-looper tasks due within millis of simulated time; idle(0) runs only what is
     * already due, such as just-posted callbacks.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
