/*
 * Tests the flashlight screen through MainActivity. The @Before method resets the device, builds
 * MainActivity and lays it out at 480x800, then takes the GameScene, the SceneView, its renderer
 * and the preview camera out of it, gives the camera torch modes and loads the renderer. Tests
 * then mix touches, renderer frames with real sleeps for the engine's timed rules, and looper
 * idling for work posted to the main thread. The torch is read back through flashMode() and sound
 * through the shadow of the effects controller's sound pool.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.flash.Application;
import com.dorlavia.flash.engine.State;
import com.dorlavia.flash.free.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The flashlight screen as MainActivity builds it: touches go through the SceneView into the
 * engine, the renderer drives the frames, FlashEffectsController drives the torch, sound and vibrator.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {
    private ActivityController<MainActivity> controller;
    private GameScene scene;
    private SceneView<?> view;
    private GLRenderer<?> renderer;
    private Camera camera;

    @Before
    public void openScreen() throws Exception {
        // Comes before building the activity so the activity sees the camera, the flash feature
        // and the granted permission.
        AppTestSupport.device(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Layout is forced before searching the view tree and before any touch, since touch()
        // scales by the view's width and height.
        AppTestSupport.layout(controller.get(), 480, 800);
        scene = Application.getCore(controller.get());
        view = AppTestSupport.find(controller.get().getWindow().getDecorView(), SceneView.class);
        renderer = AppTestSupport.renderer(view);
        // flashMode() reads this camera, so the tests take it to be the one the flash controller
        // writes.
        camera = AppTestSupport.find(controller.get().getWindow().getDecorView(), CameraPreview.class).getCamera();
        // Torch modes are set after the activity opened the camera and before the load, so the
        // screen starts on a camera offering OFF and TORCH.
        AppTestSupport.torchModes(camera);
        AppTestSupport.load(renderer, 480, 800);
    }

    private GameLayout layout() {
        return (GameLayout) scene.getLayout();
    }

    /**
     * Draws on the test thread with a real sleep after each frame; the engine times its rules by
     * the clock, so frames(4, 40) spans about 160 ms, past the 100 ms fade.
     */
    private void frames(int count, long sleep) throws Exception {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
            Thread.sleep(sleep);
        }
    }

    private String flashMode() {
        return camera.getParameters().getFlashMode();
    }

    /**
     * Goes through two private fields, FlashEffectsController.soundPool (a SoundPlayer) and then
     * SoundPlayer.soundPool, to the SoundPool whose shadow records what played.
     */
    private ShadowSoundPool sounds() throws Exception {
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        Field player = FlashEffectsController.class.getDeclaredField("soundPool");
        player.setAccessible(true);
        return shadowOf((SoundPool) pool.get(player.get(scene.flashController)));
    }

    @Test
    public void holdingTheTorchButtonStrobesAndReleasingStops() throws Exception {
        Bounds torch = layout().torchButton;
        // Pressing and holding the torch button puts the scene in FLASH after about 160 ms of
        // frames.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, torch.centerX(), torch.centerY());
        frames(4, 40);
        assertTrue(scene.hasState(State.FLASH));

        // idle(0) runs the torch change posted to the main looper; the sound and an 80 ms
        // vibration come with it, and the vibrator either is still running or has recorded 80 ms.
        AppTestSupport.idle(0);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(sounds().wasResourcePlayed(R.raw.pikaboo));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating() || shadowOf(vibrator).getMilliseconds() == 80L);
        // 30 ms of looper time is enough for the strobe to turn the torch off again.
        AppTestSupport.idle(30);
        assertEquals("a blink turns the torch off again", Camera.Parameters.FLASH_MODE_OFF, flashMode());

        // Releasing ends the strobe; half a second of looper time lets any pending blink run, and
        // the torch must stay off.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, torch.centerX(), torch.centerY());
        frames(4, 40);
        assertTrue(scene.hasState(State.NORMAL));
        AppTestSupport.idle(500);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void flashButtonTogglesSteadyTorchAndEffectButtonTheOffset() throws Exception {
        Bounds flash = layout().flashButton;
        // Cleared first so the click check sees only this test's playback.
        sounds().clearPlayed();
        // DOWN then UP on the flash button toggles a steady torch, whereas the torch button acts
        // only while held.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, flash.centerX(), flash.centerY());
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, flash.centerX(), flash.centerY());
        frames(4, 40);
        assertTrue(scene.hasState(State.TORCH));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(sounds().wasResourcePlayed(R.raw.click));

        Bounds effect = layout().effectButton;
        // The effect button's offset shows as a changed top of the engine bounds; two frames
        // without sleeping are enough for it.
        float top = scene.computeBounds().top;
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, effect.centerX(), effect.centerY());
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, effect.centerX(), effect.centerY());
        frames(2, 0);
        assertNotEquals(top, scene.computeBounds().top, 0.001f);

        // flashButton is read again after the offset changed the bounds, rather than reused from
        // the earlier local.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, layout().flashButton.centerX(), layout().flashButton.centerY());
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, layout().flashButton.centerX(), layout().flashButton.centerY());
        frames(4, 40);
        assertTrue(scene.hasState(State.NORMAL));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void slidersSetColourAndSpeedAndSurvivePauseAndResume() throws Exception {
        CursorLayout left = layout().leftCursor;
        // Dragging the left cursor from its centre to its top edge sets brightness to 1, which the
        // ramp turns to red.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, left.bounds.centerX(), left.bounds.centerY());
        frames(1, 0);
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_MOVE, left.bounds.centerX(), left.bounds.top);
        frames(1, 0);
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, left.bounds.centerX(), left.bounds.top);
        frames(1, 0);
        assertEquals(1f, scene.logic.brightness, 0.01f);
        assertEquals(android.graphics.Color.RED, scene.logic.getSparkleColor());

        CursorLayout right = layout().rightCursor;
        // A press at the right cursor's bottom with no move sets speed 0, where the speed factor
        // is 0.75.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, right.bounds.centerX(), right.bounds.bottom);
        frames(1, 0);
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, right.bounds.centerX(), right.bounds.bottom);
        frames(1, 0);
        assertEquals(0f, scene.logic.speed, 0.01f);
        assertEquals(0.75f, scene.logic.getSpeedFactor(), 0.001f);

        // Stopping stores the speed, read back as a flash ratio of 0. Setting 0.7 in memory then
        // means resume must reload 0 from preferences, while brightness stays at 1.
        controller.pause().stop();
        assertEquals(0f, SettingsFragment.getFlashRatio(Application.from(controller.get()).preferences), 0.01f);
        scene.logic.speed = 0.7f;
        controller.start().resume();
        assertEquals("resume reads the stored speed back", 0f, scene.logic.speed, 0.01f);
        assertEquals(1f, scene.logic.brightness, 0.01f);
    }

    @Test
    public void pauseTurnsTheTorchOffAndStopsDrawing() throws Exception {
        Bounds flash = layout().flashButton;
        // The steady torch is turned on first so the pause has a torch to take down.
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_DOWN, flash.centerX(), flash.centerY());
        AppTestSupport.touch(view, scene, MotionEvent.ACTION_UP, flash.centerX(), flash.centerY());
        frames(4, 40);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        // Pausing sets PAUSE and releases the camera, which the test counts as the torch going
        // off; a new BodyDrawer then adds no indices.
        controller.pause();
        assertTrue(scene.hasState(State.PAUSE));
        assertTrue("the released camera takes its torch with it", shadowOf(camera).isReleased());
        SpriteBatch batch = new SpriteBatch(new RenderState());
        BodyDrawer body = new BodyDrawer();
        body.init(scene, controller.get());
        body.draw(batch);
        assertEquals(0, batch.indexCount);
    }

    @Test
    public void aFrameDrawsBodySparklesAndCursorsIntoTheBatch() throws Exception {
        // A new batch and drawers set up from the live scene measure one frame's output without
        // the renderer.
        SpriteBatch batch = new SpriteBatch(new RenderState());
        BodyDrawer body = new BodyDrawer();
        body.init(scene, controller.get());
        body.draw(batch);
        // board, button and body: three quads of four vertices and six indices
        assertEquals(3 * 8, batch.vertexCount);
        assertEquals(3 * 6, batch.indexCount);

        CursorDrawer cursors = new CursorDrawer();
        cursors.init(scene, controller.get());
        cursors.draw(batch);
        // Cursors add 12 indices, two quads of six, for 30 in all.
        assertEquals(5 * 6, batch.indexCount);
        // A renderer frame at the end must finish without throwing.
        frames(1, 0);
    }
}
