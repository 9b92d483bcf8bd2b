/*
 * Tests GLUtil's buffer helpers: arrays are copied into NIO buffers whose limit is the copied
 * length, a buffer passed back in is reused, and arrays grow while keeping their values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorlavia.android.util.opengl.GLUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLUtilTest {

    @Test
    public void buffersAreFilledThroughTheNativeCopyAndLimitedToTheLength() {
        float[] values = {1f, 2f, 3f, 4f};
        FloatBuffer buffer = GLUtil.toFloatBuffer(values, null, values.length);
        assertEquals(4, buffer.limit());
        assertEquals(3f, buffer.get(2), 0f);

        values[0] = 9f;
        // Passing the buffer back reuses it: with length 2 the limit drops to 2 and the changed
        // first value is copied in.
        assertSame(buffer, GLUtil.toFloatBuffer(values, buffer, 2));
        assertEquals(2, buffer.limit());
        assertEquals(9f, buffer.get(0), 0f);

        ShortBuffer shorts = GLUtil.toShortBuffer(new short[] {5, 6, 7}, null, 3);
        short[] read = new short[3];
        shorts.get(read);
        assertArrayEquals(new short[] {5, 6, 7}, read);
    }

    @Test
    public void capacityGrowsWithSpareSlotsAndKeepsValues() {
        float[] small = {1f, 2f};
        // A 2-slot array that must hold 5 grows to 105, 100 spare, with old values kept; a request
        // it already meets returns the same array.
        float[] grown = GLUtil.ensureFloatCapacity(small, 5);
        assertEquals(105, grown.length);
        assertEquals(2f, grown[1], 0f);
        assertSame(small, GLUtil.ensureFloatCapacity(small, 2));
    }
}
