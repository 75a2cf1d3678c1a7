/*
 * Saved state of a side sheet that carries the sheet's state value next to the parent state. The
 * parcel constructor reads the int after the superclass data, in the same order writeToParcel
 * writes it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends AbsSavedState {
    public final int sheetState;

    public SideSheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        sheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(sheetState);
    }

    public SideSheetSavedState(SideSheetBehavior behavior) {
        super(AbsSavedState.EMPTY_STATE);
        // Captures the behavior's current state, with no parent state.
        sheetState = behavior.getState();
    }

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(7);
}
