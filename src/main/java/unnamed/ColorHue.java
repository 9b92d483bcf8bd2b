/*
 * Holds the settings for one recoloring step and turns them into a ColorMatrixColorFilter:
 * contrast and brightness on red, green and blue, then an optional hue rotation weighted by lumR,
 * lumG and lumB. nbPass and xfermode are not used here; BitmapUtils reads them when drawing. The
 * static modes table maps codes 0 to 15 to PorterDuff modes.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class ColorHue {

    /**
     * Indexed by mode code; the static block fills all 16 slots.
     */
    public static final PorterDuff.Mode[] modes = new PorterDuff.Mode[16];

    float hue;
    float lumR;
    float lumG;
    float lumB;
    float contrast;
    float brightness;
    int nbPass;
    PorterDuffXfermode xfermode;

    public final ColorFilter toColorFilter() {
        // Each color channel becomes channel times contrast plus brightness, added in 0 to 255
        // units, while alpha passes through; contrast 1 and brightness 0 give the identity.
        float[] contrastValues = new float[]{this.contrast, 0.0F, 0.0F, 0.0F, this.brightness, 0.0F, this.contrast, 0.0F, 0.0F, this.brightness, 0.0F, 0.0F, this.contrast, 0.0F, this.brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        ColorMatrix matrix = new ColorMatrix(contrastValues);
        float red = this.lumR;
        float green = this.lumG;
        float blue = this.lumB;
        // Hue is read as degrees, clamped to -180..180 and turned into radians, so 90 gives cos 0
        // and sin 1, and anything past 180 acts as 180.
        float angle = Math.min(180.0F, Math.max(-180.0F, this.hue)) / 180.0F * (float) Math.PI;
        if(angle != 0.0F) {
            // Rotate the hue around the luminance axis
            float cos = (float)Math.cos(angle);
            float sin = (float)Math.sin(angle);
            float invRed = 1.0F - red;
            float negRed = -red;
            float negGreen = -green;
            float greenBase = cos * negGreen + green;
            float blueBase = -blue * cos + blue;
            float invBlue = 1.0F - blue;
            float redBase = red + negRed * cos;
            float[] hueValues = new float[]{
                    cos * invRed + red + sin * negRed,
                    negGreen * sin + greenBase,
                    blueBase + sin * invBlue,
                    0.0F, 0.0F,
                    0.143F * sin + redBase,
                    (1.0F - green) * cos + green + 0.14F * sin,
                    blueBase + -0.283F * sin,
                    0.0F, 0.0F,
                    redBase + -invRed * sin,
                    greenBase + green * sin,
                    cos * invBlue + blue + sin * blue,
                    0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
            // ColorMatrix keeps only the first 20 values, so the trailing fifth row is not used.
            ColorMatrix hueMatrix = new ColorMatrix(hueValues);
            // postConcat applies the hue rotation after contrast and brightness.
            matrix.postConcat(hueMatrix);
        }

        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    public final String toString() {
        return "ColorHue{hue=" + this.hue + ", lumR=" + this.lumR + ", lumG=" + this.lumG + ", lumB=" + this.lumB + ", contrast=" + this.contrast + ", brightness=" + this.brightness + ", nbPass=" + this.nbPass + ", mode=" + this.xfermode + '}';
    }

    static {
        // The array order is the code mapping, so moving an entry changes which mode a code
        // selects.
        modes[0] = PorterDuff.Mode.CLEAR;
        modes[1] = PorterDuff.Mode.SRC;
        modes[2] = PorterDuff.Mode.DST;
        modes[3] = PorterDuff.Mode.SRC_OVER;
        modes[4] = PorterDuff.Mode.DST_OVER;
        modes[5] = PorterDuff.Mode.SRC_IN;
        modes[6] = PorterDuff.Mode.DST_IN;
        modes[7] = PorterDuff.Mode.SRC_OUT;
        modes[8] = PorterDuff.Mode.DST_OUT;
        modes[9] = PorterDuff.Mode.SRC_ATOP;
        modes[10] = PorterDuff.Mode.DST_ATOP;
        modes[11] = PorterDuff.Mode.XOR;
        modes[12] = PorterDuff.Mode.DARKEN;
        modes[13] = PorterDuff.Mode.LIGHTEN;
        modes[14] = PorterDuff.Mode.MULTIPLY;
        modes[15] = PorterDuff.Mode.SCREEN;
    }
}
