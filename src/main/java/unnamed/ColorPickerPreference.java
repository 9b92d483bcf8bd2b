/*
 * Integer preference, defaulting to black, that is edited through a ColorWheelView dialog. Wheel
 * changes go into the uncommitted current value through setValue. A release on the wheel's center
 * circle also commits the value and dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A preference that allows the user to choose a color from a color wheel.
 */
public final class ColorPickerPreference extends IntDialogPreference {

    private final boolean hideButtons;
    private final boolean advancedMode;
    private final float lightness;
    private final int baseColor;

    private ColorWheelView colorWheel;

    /**
     * Dismissing after commitValue lets onDismiss reset the current value to the value just
     * stored, so the pick survives the dismissal.
     */
    private final ColorWheelView.OnColorChangedListener listener = new ColorWheelView.OnColorChangedListener() {
        @Override
        public void onColorChanged(ColorWheelView view, int color) {
            ColorPickerPreference.super.setValue(color);
            if (view.centerPressed) {
                commitValue();
                getDialog().dismiss();
            }
        }
    };

    public ColorPickerPreference(Context context, String key) {
        super(context, key, Color.BLACK);
        this.hideButtons = false;
        this.advancedMode = true;
        this.lightness = 1.0f;
        this.baseColor = Color.WHITE;
        setTitle(PreferenceFactory.getLocalizedTitle(key));
        setDialogTitle(PreferenceFactory.getLocalizedTitle(key));
    }

    @Override
    protected final View createDialogContent() {
        // persistedValue seeds the wheel's starting preview color and currentValue its shown
        // color; auto-selection makes every release report a color back to the listener.
        this.colorWheel = new ColorWheelView(getContext(), listener, persistedValue, currentValue, baseColor, lightness);
        colorWheel.setAutoSelection(true);
        colorWheel.setAdvancedMode(advancedMode);
        return this.colorWheel;
    }

    @Override
    protected final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Remove the dialog buttons if requested.
        if (hideButtons) {
            // Null button text removes the buttons that the parent builder added.
            builder.setNegativeButton(null, null);
            builder.setPositiveButton(null, null);
        }
    }

}
