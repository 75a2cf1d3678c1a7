package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ParcelableState back in the order ParcelableState.writeToParcel wrote it.
 */
public final class ParcelableStateCreator implements Parcelable.Creator<ParcelableState> {
    /** Kind tag given by the owner; one creator serves one parcelable kind. */
    public final int kind;

    public ParcelableStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ParcelableState createFromParcel(Parcel parcel) {
        ParcelableState state = new ParcelableState();
        state.mode = parcel.readInt();
        state.position = parcel.readInt();
        state.selectionCount = parcel.readInt();
        // An id array is present only when its count is above zero.
        if (state.selectionCount > 0) {
            state.selectionIds = new int[state.selectionCount];
            parcel.readIntArray(state.selectionIds);
        }
        state.expandedCount = parcel.readInt();
        if (state.expandedCount > 0) {
            state.expandedIds = new int[state.expandedCount];
            parcel.readIntArray(state.expandedIds);
        }
        state.hasHeader = parcel.readInt() == 1;
        state.hasFooter = parcel.readInt() == 1;
        state.isLocked = parcel.readInt() == 1;
        state.items = parcel.readArrayList(ParcelableState.class.getClassLoader());
        return state;
    }

    @Override
    public ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }
}
