package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back the view states that name it as their CREATOR, with the class loader of the view
 * that restores them; kind tells which state: 2 SavedStateWithFlag, 7 SideSheetSavedState,
 * 8 SavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this.kind) {
            case 2:
                return new SavedStateWithFlag(parcel, loader);
            case 7:
                return new SideSheetSavedState(parcel, loader);
            case 8:
                return new SavedState(parcel, loader);
            default:
                throw new IllegalStateException("No saved state of kind " + this.kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 2:
                return new SavedStateWithFlag[size];
            case 7:
                return new SideSheetSavedState[size];
            case 8:
                return new SavedState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + this.kind);
        }
    }
}
