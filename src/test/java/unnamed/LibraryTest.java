/*
 * Calls helper classes directly, as app code would, and pins down their behaviour: sorted sparse
 * arrays and their binary search, a fixed-size object pool, pair equality, pinch-zoom touch
 * handling, the dialog picked for a connection error, and market lookup by name. Each test builds
 * its own objects. The connection-error test reuses one activity throughout, so every dialog it
 * checks is the latest shown on that activity. twoFingers builds the two-pointer touch events, and
 * withDefault builds the intent filters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.dorlavia.android.util.social.Market;

import java.io.IOException;
import java.net.SocketException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The maker's library classes the app itself does not call, used as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void sparseArraysKeepKeysSortedAndGrow() {
        // Starting capacity is 2, so the ten puts below must grow the backing arrays more than
        // once.
        SparseArrayCompat<String> array = new SparseArrayCompat<String>(2);
        // Keys go in descending, 20, 18, ... 2, so each put lands in front of the others; the
        // checks then show the keys end up ascending, with 2 first.
        for (int key = 20; key > 0; key -= 2) {
            array.put(key, "v" + key);
        }
        assertEquals(10, array.size());
        assertEquals(2, array.keyAt(0));
        assertEquals("v8", array.get(8));
        assertNull(array.get(7));
        // Size drops from 10 to 9 after the delete, so size() does not count the deleted slot.
        array.delete(8);
        assertNull(array.get(8));
        assertEquals("gc drops the deleted key", 9, array.size());
        // append gets 30 and then the smaller 25; the checks show 25 ends second to last and 30
        // last, so an out-of-order append still keeps keys sorted.
        array.append(30, "v30");
        array.append(25, "v25");
        assertEquals(25, array.keyAt(array.size() - 2));
        assertEquals("v30", array.valueAt(array.size() - 1));
        // A put on the existing key 4 replaces its value.
        array.put(4, "four");
        assertEquals("four", array.get(4));
        // The second argument is the number of entries searched. Searching 6 in {1, 3, 5} misses
        // past the end, insertion point 3, returned as ~3 (that is -4).
        assertEquals(~3, ContainerHelpers.binarySearch(new int[] {1, 3, 5}, 3, 6));
        assertEquals(1, ContainerHelpers.binarySearch(new int[] {1, 3, 5}, 3, 3));
    }

    @Test
    public void poolsHandBackWhatWasReleasedOnce() {
        // Capacity 1: a single released object fills the pool.
        ObjectPools.SimplePool<Object> pool = new ObjectPools.SimplePool<Object>(1);
        Object first = new Object();
        // A fresh pool returns null rather than creating an object.
        assertNull(pool.acquire());
        assertTrue(pool.release(first));
        try {
            // Releasing an instance already in the pool must throw IllegalStateException; fail()
            // catches a silent return.
            pool.release(first);
            fail();
        } catch (IllegalStateException expected) {
        }
        // With the one slot taken, release returns false instead of throwing.
        assertFalse("full", pool.release(new Object()));
        assertSame(first, pool.acquire());
    }

    @Test
    public void pairsAreEqualByTheirParts() {
        Pair<String, Integer> a = new Pair<String, Integer>();
        a.first = "x";
        a.second = 1;
        Pair<String, Integer> b = new Pair<String, Integer>();
        b.first = "x";
        b.second = 1;
        // Two distinct pairs with equal parts must be equal and hash alike.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // A null part makes the pairs unequal, so equals must handle null parts without throwing.
        b.second = null;
        assertNotEquals(a, b);
    }

    /**
     * Pointer ids are 0 and 1, the first at the origin and the second distance pixels along x, so
     * the span between the fingers equals distance.
     */
    private static MotionEvent twoFingers(int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[1].x = distance;
        long now = SystemClock.uptimeMillis();
        // Pointer index 1 is packed into the action, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        return MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void aPinchStartsAZoomFromTheStartValueAndLiftingEndsIt() {
        // The anonymous subclass supplies the value a zoom starts from, checked against startValue
        // below.
        PinchZoomHandler handler = new PinchZoomHandler() {
            @Override
            public int getStartValue() {
                return 42;
            }
        };
        // A 5-pixel span is consumed (true) but starts no zoom, while a 300-pixel span does.
        assertTrue(handler.handleTouch(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 5f), 100, 1));
        assertFalse("a short span is no pinch", handler.zooming);
        assertTrue(handler.handleTouch(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 300f), 100, 1));
        assertTrue(handler.zooming);
        assertEquals(42, handler.startValue);
        // A move during the zoom is consumed, and lifting the second finger ends the zoom.
        assertTrue(handler.handleTouch(twoFingers(MotionEvent.ACTION_MOVE, 200f), 100, 1));
        assertTrue(handler.handleTouch(twoFingers(MotionEvent.ACTION_POINTER_UP, 200f), 100, 1));
        assertFalse(handler.zooming);
        // The same pinch with 0 as the second argument is not handled at all.
        assertFalse("no bounds, no handling", handler.handleTouch(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 300f), 0, 1));
    }

    @Test
    public void connectionErrorsGetTheDialogOfTheirCause() {
        // The handler shows an AlertDialog on this activity, and getLatestAlertDialog returns the
        // newest one after each call.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SocketException is wrapped as a cause, and the server-not-answering message is what
        // must appear.
        ConnectionErrorHandler.handleError(activity, new RuntimeException(new SocketException("Connection reset")));
        assertEquals("The server could not answer. Please try again later.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Registers an activity for the wireless-settings action so the no-network dialog's button
        // has something to start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("settings", "settings.Wireless"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("settings", "settings.Wireless"), withDefault(Settings.ACTION_WIRELESS_SETTINGS));
        // A plain IOException cause gets the no-connection message instead.
        ConnectionErrorHandler.handleError(activity, new RuntimeException(new IOException("no route")));
        AlertDialog noNetwork = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection. Please check your network.", shadowOf(noNetwork).getMessage().toString());
        // The button click is posted, so the looper is idled before the started intent is read.
        noNetwork.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // An exception unrelated to the connection gets the generic "Error" title.
        ConnectionErrorHandler.handleError(activity, new IllegalStateException("other"));
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Passed directly rather than as a cause, a SocketException gets the "Connection error"
        // title.
        ConnectionErrorHandler.handleError(activity, new SocketException("Connection reset"));
        assertEquals("an unwrapped socket error", "Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Implicit activity starts only match filters with CATEGORY_DEFAULT, so the helper always adds
     * it.
     */
    private static IntentFilter withDefault(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void marketsAreFoundByNameWithGoogleAsDefault() {
        // The name is matched after surrounding spaces are trimmed.
        assertEquals(Market.AMAZON, Market.fromName(" amazon "));
        // Both an unknown name and null fall back to the same default entry instead of failing.
        assertEquals(Market.GOOGLE, Market.fromName("unknown"));
        assertEquals(Market.GOOGLE, Market.fromName(null));
        // The current market builds a market-scheme details link from the package name.
        assertEquals("market://details?id=a.b", Market.current().buildUrl("a.b"));
    }
}
