/*
 * Rotates a 2D point about the origin by theta radians, one coordinate per method, and rounds
 * floats to six decimals, e.g. 0.1234567 to 0.123457.
 */
package unnamed;

public final class RotationMath {

    public static float roundTo6Places(float value) {
        float factor = (float) Math.pow(10, 6);
        return ((float) Math.round((double) value * factor)) / factor;
    }

    public static float rotateX(float x, float y, float theta) {
        return (float) ((x * Math.cos(theta)) - (y * Math.sin(theta)));
    }

    public static float rotateY(float x, float y, float theta) {
        return (float) ((x * Math.sin(theta)) + (y * Math.cos(theta)));
    }
}
