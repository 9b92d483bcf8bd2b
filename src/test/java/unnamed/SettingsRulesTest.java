/*
 * Checks three small rules used by the settings: a seek bar offset by its minimum, bundle texts
 * with placeholder replacement, and colour arithmetic for alpha, lightness and interpolation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void theSeekBarCountsFromTheMinimum() {
        SeekBarPreference preference = new SeekBarPreference(RuntimeEnvironment.getApplication(), "speed");
        preference.minValue = 2;
        preference.maxValue = 10;
        // The bar runs from 0 to max minus min, 10 - 2 = 8; progress 3 then maps to 2 + 3 = 5,
        // which also becomes the summary.
        SeekBar bar = (SeekBar) preference.createDialogContent();
        assertEquals(8, bar.getMax());
        preference.onProgressChanged(bar, 3, true);
        assertEquals(5, preference.currentValue);
        assertEquals("5", String.valueOf(preference.getSummary()));
    }

    @Test
    public void textsComeFromTheBundleWithTheirPlaceholders() {
        // Extra arguments name a placeholder and then its value. A key missing from the bundle
        // gives an empty string, not null or an exception.
        assertEquals("Colors", StringRes.get("colors"));
        assertEquals("Try Flash", StringRes.get("share.subject", "app.name", "Flash"));
        assertEquals("", StringRes.get("no.such.key"));
        assertEquals("Vibrator", StringRes.getTitle("vibrator"));
        assertEquals("Flash", SystemSettings.getString(RuntimeEnvironment.getApplication(), "app.name"));
    }

    @Test
    public void coloursTakeAlphaAndLightness() {
        // Alpha 0.5 gives 0x80 with the RGB left as is. Lightness 0.5 halves each channel (200,
        // 100, 0 becomes 100, 50, 0), white at 1 stays white, and halfway between 100 and 200 is
        // 150.
        assertEquals(0x80FF0000, ColorUtil.withAlpha(Color.RED, 0.5f));
        assertEquals(Color.argb(255, 100, 50, 0), ColorUtil.applyLightness(Color.argb(255, 200, 100, 0), 0.5f));
        assertEquals(Color.WHITE, ColorUtil.applyLightness(Color.WHITE, 1f));
        assertEquals(150, ColorUtil.interpolate(100, 200, 0.5f));
    }
}
