/*
 * Loads a native library when the class is first used and builds native-order direct buffers,
 * filling them through JNI copy methods. Native order matters because GL reads the buffer's raw
 * bytes in the platform's order. After each copy the buffer is rewound to position 0 with its
 * limit at the copied count, ready to hand to GL.
 */
package com.dorlavia.android.util.opengl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GLUtilNative {
	
	static {
        // Runs once on first use of the class; if the library cannot be loaded, that first use
        // fails with an UnsatisfiedLinkError.
        System.loadLibrary("dorlavia-android-util-opengl");
    }
	
	private static native void copyFloatJni(float[] array, Buffer buffer,
		int bufferSize, int offset);

	private static native void copyShortJni(short[] array, Buffer buffer,
		int bufferSize, int offset);
	
    public static FloatBuffer createFloatBuffer(float[] array) {
		// Four bytes per float, so a 10-element array allocates 40 bytes.
		ByteBuffer bb =ByteBuffer.allocateDirect(array.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = bb.asFloatBuffer();
		((Buffer) buffer).position(0);
		copyFloats(array, buffer, array.length);
		return buffer;
    }

    public static ShortBuffer createShortBuffer(short[] array) {
		// Two bytes per short.
		ByteBuffer bb =ByteBuffer.allocateDirect(array.length*2);
		bb.order(ByteOrder.nativeOrder());
		ShortBuffer buffer = bb.asShortBuffer();
		((Buffer) buffer).position(0);
		copyShorts(array, buffer, array.length);
		return buffer;
    }

	public static void copyFloats(float[] array, FloatBuffer fb, int bufferSize) {
		// After copying, position 0 and limit bufferSize make GL read exactly the copied elements
		// even if the buffer holds more.
		copyFloatJni(array, fb, bufferSize, 0);
		((Buffer) fb).position(0);
		((Buffer) fb).limit(bufferSize);
	}

	public static void copyShorts(short[] array, ShortBuffer sb, int bufferSize) {
		copyShortJni(array, sb, bufferSize, 0);
		((Buffer) sb).position(0);
		((Buffer) sb).limit(bufferSize);
	}

}
