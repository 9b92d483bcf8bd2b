/*
 * Abstract dialog preference that wraps subclass content in a vertical layout at least 300 dp wide
 * and commits the value when the dialog closes with the positive button. Instance state passes
 * through subclass hooks: on save, saveState wraps the parent state; on restore, only states the
 * subclass recognizes are unwrapped by restoreState before the parent sees them. Bound views are
 * restyled on every bind.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Style;

public abstract class CustomDialogPreference extends DialogPreference {

    private static final int DIALOG_MIN_WIDTH = 300;

    protected abstract View createDialogContent();

    protected abstract boolean isOwnState(Parcelable state);

    /**
     * Persist the current value.
     */
    public abstract void commitValue();

    protected abstract Parcelable saveState(Parcelable state);

    protected abstract Parcelable restoreState(Parcelable state);

    public CustomDialogPreference(Context context, String key) {
        // No attribute set is passed, so the key comes from the argument.
        super(context, null);
        setKey(key);
    }

    protected ViewGroup createDialogLayout() {
        LinearLayout layout = Style.createLinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setMinimumWidth(BitmapUtils.dpToPx(getContext(), DIALOG_MIN_WIDTH));
        // Runs each time the dialog builder is prepared, so the subclass supplies a fresh content
        // view for every opening.
        layout.addView(createDialogContent());
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Style.apply(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Negative or cancelled closes store nothing.
        if (positiveResult) commitValue();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setView(createDialogLayout());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Null or foreign states go to the parent unchanged.
        if (state == null || !isOwnState(state)) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(restoreState(state));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return saveState(superState);
    }

    @Override
    protected abstract void onSetInitialValue(boolean restorePersistedValue, Object defaultValue);

}
