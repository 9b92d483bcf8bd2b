package unnamed;

import android.graphics.Color;

public final class ColorUtil {

	/**
	 * One channel from a to b at t (0..1).
	 */
	public static int interpolate(int a, int b, float t) {
		// Example: a=0, b=255, t=0.5 gives round(127.5) = 128.
		return Math.round(a + (b - a) * t);
	}

	/**
	 * The colour with its alpha set to alpha (0..1).
	 */
	public static int withAlpha(int color, float alpha) {
		// Example: alpha 0.5 gives round(127.5) = 128, so the top byte is 0x80.
		return (color & 0x00FFFFFF) | (Math.round(alpha * 255f) << 24);
	}

	public static int applyAlpha(int color, float alpha) {
		return withAlpha(color, alpha);
	}

	/**
	 * The colour with each channel scaled by lightness (0 black, 1 unchanged); alpha stays.
	 */
	public static int applyLightness(int color, float lightness) {
		// Clamped to 0..1, so lightness above 1 never brightens.
		float l = Math.max(0f, Math.min(1f, lightness));
		return Color.argb(Color.alpha(color), Math.round(Color.red(color) * l), Math.round(Color.green(color) * l), Math.round(Color.blue(color) * l));
	}
}
