/*
 * Static helpers for GL data. Arrays are turned into direct NIO buffers through GLUtilNative,
 * either creating a buffer when none is given or refilling an existing one from position 0. Arrays
 * grow with 100 spare elements, and packed ARGB color ints become 0..1 float channels for
 * glClearColor.
 */
package com.dorlavia.android.util.opengl;

import android.graphics.Color;
import android.opengl.GLES20;
import android.util.SparseArray;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class GLUtil {

	public static enum GL_MODE{
		GL_2D(2),
		GL_3D(3);
		
		public int value;
		
		private GL_MODE(int value){
			this.value = value;
		}
	}

	/** the array buffer. */
    private final static SparseArray<float[]> bufferCache = new SparseArray<float[]>();
    
    static float[] tmpColor = new float[3];

    /**
     * With a null buffer a new one is sized to the whole array and length is ignored; otherwise
     * length floats are copied and the buffer ends with position 0 and limit length.
     */
    public static FloatBuffer toFloatBuffer(float[] array, FloatBuffer buffer, int length) {
    	if(buffer == null) {
    		return GLUtilNative.createFloatBuffer(array);
    	}

    	((Buffer) buffer).position(0);
    	GLUtilNative.copyFloats(array, buffer, length);
    	return buffer;
    }
    
    public static ShortBuffer toShortBuffer(short[] array, ShortBuffer buffer, int length) {
    	if(buffer == null) {
    		return GLUtilNative.createShortBuffer(array);
    	}

    	((Buffer) buffer).position(0);
    	GLUtilNative.copyShorts(array, buffer, length);
    	return buffer;
    }

    public static void clearColor(int color) {
		GLES20.glClearColor(getRed(color), getGreen(color),
				getBlue(color), getAlpha(color));
	}
    
    /**
     * Example: an array of 50 with length 120 returns a new 220-element array holding the first 50
     * values; length 50 or less returns the same array, so callers must keep the returned
     * reference.
     */
    public static float[] ensureFloatCapacity(final float[] a, final int length){
        final int l = a.length;
        if(length > l) {
            final float temp[] = new float[length+100];
            System.arraycopy(a, 0, temp, 0, l);
            return temp;
        } else {
            return a;
        }
    }

    public static short[] ensureShortCapacity(final short a[], final int length){
        final int l = a.length;
        if(length > l) {
            final short temp[] = new short[length+100];
            System.arraycopy(a, 0, temp, 0, l);
            return temp;
        } else {
            return a;
        }
    }

	/**
	 * Each channel is 0..255 divided by 255; a red value of 128 gives about 0.502.
	 */
	public static float getRed(int color) {
		return ((float) Color.red(color)) / 255f;
	}

	public static float getGreen(int color) {
		return ((float) Color.green(color)) / 255f;
	}

	public static float getBlue(int color) {
		return ((float) Color.blue(color)) / 255f;
	}

	public static float getAlpha(int color) {
		return ((float) Color.alpha(color)) / 255f;
	}

}
