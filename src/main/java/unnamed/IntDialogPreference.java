/*
 * Tracks three ints: the default, the last stored persistedValue and the dialog's editable
 * currentValue. setValue changes currentValue and notifies; commitValue copies it to
 * persistedValue and stores it. Dismissing the dialog resets currentValue to persistedValue,
 * discarding uncommitted edits, and currentValue travels in the saved instance state.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;

/**
 * Adds basic state handling to a {@link CustomDialogPreference}; as well
 * as some basic functionality for handling integer states.
 */
public abstract class IntDialogPreference extends CustomDialogPreference {

    protected int defaultValue;
    protected int persistedValue;

    protected int currentValue;

    public IntDialogPreference(Context context, String key, int defaultValue) {
        super(context, key);
        this.defaultValue = defaultValue;
        setDefaultValue(defaultValue);
    }

    @Override
    protected final Parcelable saveState(Parcelable superState) {
        final FlashSavedState myState = new FlashSavedState(superState);
        myState.savedValue = currentValue;
        return myState;
    }

    @Override
    public void commitValue() {
        persistedValue = currentValue;
        persistInt(persistedValue);
    }

    public void setValue(int value) {
        // Setting an equal value sends no notifications.
        if (currentValue != value) {
            currentValue = value;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    @Override
    protected final Parcelable restoreState(Parcelable state) {
        final FlashSavedState savedState = (FlashSavedState) state;
        // Restores the edited, uncommitted value, then hands back the parent state for the parent
        // to restore.
        setValue(savedState.savedValue);
        return savedState.getSuperState();
    }

    @Override
    protected final boolean isOwnState(Parcelable state) {
        return state instanceof FlashSavedState;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // DialogPreference.onDismiss calls onDialogClosed, which commits on a positive close, so
        // the reset below must come after it.
        super.onDismiss(dialog);
        setValue(persistedValue);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {

        // Without a stored value the passed default is used, here the Integer given to
        // setDefaultValue; otherwise the stored int is read, falling back to the defaultValue
        // field.
        persistedValue = restorePersistedValue ? getPersistedInt(this.defaultValue) : (Integer) defaultValue;

        setValue(persistedValue);
    }

}
