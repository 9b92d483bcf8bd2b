/*
 * Starts the app from its launcher against a local stub server and steps the main looper until the
 * launcher hands on to MainActivity, closing the in-house interstitial if it opens on the way.
 * MainActivity is then built from that intent, laid out at 480 by 800 and drawn into a bitmap of
 * the same size, which is written out as a PNG.
 */
package com.dorlavia.flash.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;

import stub.InfosAppsServer;
import unnamed.Config;

/**
 * The app as its users start it: the launcher's splash, then the flashlight screen. Run alone
 * (README), it leaves a picture of the screen in target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private InfosAppsServer server;

    @Before
    public void startServer() throws Exception {
        server = new InfosAppsServer().start();
        // The stub's URL goes into the shared util config before any activity is built, so the
        // app's infos-apps requests reach the stub.
        Config.getUtilConfig().properties.setProperty("infosapps.url", server.url());
    }

    @After
    public void stopServer() {
        // @After runs even when the test fails, so the stub never outlives its test.
        server.stop();
    }

    @Test
    public void splashOpensTheFlashlightScreen() throws Exception {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        Intent next = null;
        // At most 40 rounds of 500 ms, or 20 s of looper time; the loop ends at the first started
        // intent that is not the interstitial.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // idleFor moves only the simulated clock, so a short real sleep gives threads outside
            // the main looper time to make progress.
            Thread.sleep(50);
            // getNextStartedActivity takes the intent off the shadow's queue, so each start is
            // seen once; it is null when nothing started this round, and the loop goes on.
            Intent started = shadowOf(launcher.get()).getNextStartedActivity();
            if (started != null && InfosAppsActivity.class.getName().equals(started.getComponent().getClassName())) {
                // the app-start interstitial: closed by its close button
                Robolectric.buildActivity(InfosAppsActivity.class, started).setup().get().finish();
            } else {
                next = started;
            }
        }
        assertTrue(launcher.get().isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        // Exact specs of the same size as the bitmap and the layout call make the drawn window
        // fill the whole picture.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
