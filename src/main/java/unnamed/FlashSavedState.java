/*
 * Saved preference state that carries one int after the platform's base state, written to and read
 * from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public final class FlashSavedState extends Preference.BaseSavedState {
    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FlashSavedState> CREATOR;
    static {
        CREATOR = new Parcelable.Creator<FlashSavedState>() {
            @Override
            public final FlashSavedState createFromParcel(Parcel source) {
                return new FlashSavedState(source);
            }
            @Override
            public final FlashSavedState[] newArray(int size) {
                return new FlashSavedState[size];
            }
        };
    }
    int savedValue;

    public FlashSavedState(Parcel source) {
        super(source);
        // Read after super so the order matches writeToParcel: base state first, then the int.
        this.savedValue = source.readInt();
    }

    /**
     * Leaves savedValue at 0 until the owner sets it.
     */
    public FlashSavedState(Parcelable superState) {
        super(superState);
    }

    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.savedValue);
    }
}
