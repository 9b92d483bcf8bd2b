/*
 * Tests the game engine without a surface: state notifications, the timed fade into FLASH, hit
 * testing on the round button and the sliders, and the sparkle colour ramp. They also cover the
 * math helpers, Bounds geometry, sprite batching, and skin regions read from a properties
 * resource. laidOutScene gives the touch tests a scene with a viewport, computed bounds, a start
 * and one update, in that order, before any touch.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;

import com.dorlavia.android.util.opengl.engine.GLEvent;
import com.dorlavia.flash.engine.State;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    /**
     * The viewport is 1.2 by 2 world units over 480x800 pixels, 400 pixels per unit both ways;
     * bounds are computed before start, and one update runs before the tests touch it.
     */
    private static GameScene laidOutScene() {
        GameScene scene = new GameScene();
        scene.setViewport(new Bounds(-0.6f, 1f, 0.6f, -1f), null, 480, 800, 480, 800);
        scene.computeBounds();
        scene.start();
        scene.update();
        return scene;
    }

    @Test
    public void stateChangesAreToldOnlyWhenTheStateChanges() {
        GameScene scene = new GameScene();
        // A one-slot array lets the anonymous listener bump a count the test reads afterwards.
        final int[] told = new int[1];
        scene.onControllerChanged(new ActionListener() {
            @Override
            public void stop() {
            }

            @Override
            public void onUpdate(GameEngine engine) {
            }

            @Override
            public void onTrigger(GameEngine engine, Trigger trigger) {
                told[0]++;
            }
        });
        // Three calls give 2 triggers: the repeated NORMAL is skipped, and the first NORMAL
        // counts, so a new scene starts in some other state.
        scene.setState(State.NORMAL);
        scene.setState(State.NORMAL);
        scene.setState(State.FLASH);
        assertEquals(2, told[0]);
        assertTrue(scene.hasState(State.FLASH));
    }

    @Test
    public void theLevelFadesUpOverAHundredMillisecondsBeforeFlash() throws Exception {
        GameScene scene = laidOutScene();
        Bounds torch = ((GameLayout) scene.getLayout()).torchButton;
        // A press at the torch button's centre leaves NORMAL with flashLevel under 1 on the next
        // update; after 120 ms, past the 100 ms fade, an update reaches FLASH.
        scene.onTouch(GLEvent.ACTION_DOWN, 0, torch.centerX(), torch.centerY());
        scene.update();
        assertTrue(scene.hasState(State.NORMAL));
        assertTrue(scene.logic.flashLevel < 1f);
        Thread.sleep(120);
        scene.update();
        assertTrue(scene.hasState(State.FLASH));
    }

    @Test
    public void theRoundButtonIgnoresItsCornersAndSlidersHaveSlop() throws Exception {
        GameScene scene = laidOutScene();
        GameLayout layout = (GameLayout) scene.getLayout();
        Bounds torch = layout.torchButton;
        // A point a quarter in from the left and 0.05 below the top is inside the square bounds.
        // When width equals height it lies about 0.51 of the width from the centre, past the round
        // button's 0.5 radius, so after the fade time the state is still NORMAL.
        scene.onTouch(GLEvent.ACTION_DOWN, 0, torch.left + torch.width() * 0.25f, torch.top - torch.height() * 0.05f);
        scene.update();
        Thread.sleep(120);
        scene.update();
        assertTrue(scene.hasState(State.NORMAL));

        CursorLayout left = layout.leftCursor;
        // A press half a cursor size left of the slider still grabs it, and at its top sets
        // brightness to 1; two sizes away, contains with that margin says no.
        scene.onTouch(GLEvent.ACTION_DOWN, 1, left.bounds.left - left.size / 2f, left.bounds.top);
        scene.update();
        assertEquals(1f, scene.logic.brightness, 0.001f);
        assertFalse(left.bounds.contains(left.bounds.left - left.size * 2f, left.bounds.top, left.size));
    }

    @Test
    public void theColourRampRunsFromRedToWhite() {
        // Brightness 1 gives red, 0 gives white and 0.5 gives blue, so the ramp passes blue at its
        // middle.
        GameLogic logic = new GameLogic();
        logic.brightness = 1f;
        assertEquals(Color.RED, logic.getSparkleColor());
        logic.brightness = 0f;
        assertEquals(Color.WHITE, logic.getSparkleColor());
        logic.brightness = 0.5f;
        assertEquals(Color.BLUE, logic.getSparkleColor());
    }

    @Test
    public void mathClampsAndMaps() {
        // inverseLerp(value, min, max) clamps to 0..1: 5 in 0..10 gives 0.5, -5 gives 0 and 15
        // gives 1.
        assertEquals(0.5f, MathUtil.inverseLerp(5f, 0f, 10f), 0f);
        assertEquals(0f, MathUtil.inverseLerp(-5f, 0f, 10f), 0f);
        assertEquals(1f, MathUtil.inverseLerp(15f, 0f, 10f), 0f);
        // toAlpha spans -1 to 1 onto 16 to the given maximum of 200.
        assertEquals(16, MathUtil.toAlpha(-1f, 200));
        assertEquals(200, MathUtil.toAlpha(1f, 200));
        assertEquals(1.5f, MathUtil.lerp(2f, 0.75f, 1.5f), 0f);
        // 3000.5 times a million is about 3.0e9, above the int maximum of about 2.1e9, so the
        // rounding must hold the value without passing through an int.
        assertEquals("past an int of millionths", 3000.5f, RotationMath.roundTo6Places(3000.5f), 0f);
        // A 1000 by 500 source fitted to a 500-wide screen keeps its 2:1 ratio at 250 high, with
        // the screen as target width.
        BitmapUtils.FitInfo fit = BitmapUtils.computeFit(500, 500, 1000f, 500f);
        assertEquals(250, fit.scaledHeight);
        assertEquals("the screen is the target", 500, fit.targetWidth);
        assertEquals(1000, fit.sourceWidth);
    }

    @Test
    public void boundsPlaceMoveAndHit() {
        // setSizeAt(2, 4, 1, 1) centres a 2x4 box on (1, 1): left 0, right 2, top 3, bottom -1, so
        // top is the larger y.
        Bounds b = new Bounds();
        b.setSizeAt(2f, 4f, 1f, 1f);
        assertEquals(0f, b.left, 0f);
        assertEquals(3f, b.top, 0f);
        assertEquals(-1f, b.bottom, 0f);
        // setTop and setLeft move the box and keep its size: top 0 gives bottom -4, and left 10
        // gives right 12.
        b.setTop(0f);
        assertEquals(-4f, b.bottom, 0f);
        assertEquals(4f, b.height(), 0f);
        b.setLeft(10f);
        assertEquals(12f, b.right, 0f);
        // The third argument widens the box by a margin: 9.5 is 0.5 outside the left edge at 10,
        // so it counts only with margin 0.5.
        assertTrue(b.contains(11f, -2f));
        assertFalse(b.contains(9.5f, -2f));
        assertTrue(b.contains(9.5f, -2f, 0.5f));
        // With top 0 and bottom 20, y grows downward as in a texture, and height and contains
        // still give positive, working results.
        Bounds texture = new Bounds(0f, 0f, 10f, 20f);
        assertEquals(20f, texture.height(), 0f);
        assertTrue(texture.contains(5f, 5f));
    }

    @Test
    public void spritesJoinTheirStripsInTheBatch() {
        SpriteBatch batch = new SpriteBatch(new RenderState());
        Sprite sprite = new Sprite();
        // Each quad is a four-vertex strip whose first and last indices are repeated
        // (0,0,2,1,3,3), so degenerate triangles join strips into one draw. vertexCount grows by 8
        // per quad, two coordinates for each of four corners.
        GridSprite.DEFAULT.create(sprite).place(0f, 1f, 1f, 0f).draw(batch);
        GridSprite.DEFAULT.create(sprite).place(1f, 1f, 2f, 0f).draw(batch);
        assertEquals(16, batch.vertexCount);
        assertEquals(12, batch.indexCount);
        assertArrayEquals(new short[] {0, 0, 2, 1, 3, 3, 4, 4, 6, 5, 7, 7}, Arrays.copyOf(batch.indices, 12));
        assertArrayEquals(new float[] {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}, Arrays.copyOf(batch.positions, 8), 0f);
        assertEquals(Color.WHITE, GridSprite.DEFAULT.color);
    }

    @Test
    public void skinRegionsComeFromThePropertiesWithTheirInset() {
        // Regions come from /skin1.properties on the classpath. Inset 2 on the 16-wide white
        // region at x 512 of a 1024 texture gives u from 514/1024 to 526/1024, and an unknown name
        // throws IllegalStateException.
        TextureSkin skin = new TextureSkin("/skin1.properties");
        Sprite white = skin.getRegion("white", 2);
        assertEquals(16f, white.area.width(), 0f);
        assertEquals((512f + 2f) / 1024f, white.uv.left, 1e-6f);
        assertEquals((512f + 16f - 2f) / 1024f, white.uv.right, 1e-6f);
        assertEquals(4, skin.getRegions("sparkle", 1, 4).length);
        assertEquals(2, skin.scaleX);
        try {
            skin.getRegion("missing", 0);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
