/*
 * Parcelable snapshot of list state: mode, position, selected and expanded ids, header, footer and
 * lock flags, and the items. writeToParcel writes these in a fixed order, and a reader has to
 * consume them in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableState implements Parcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableStateCreator(24);
    public int expandedCount;
    public int[] expandedIds;
    public ArrayList items;
    public int mode;
    public boolean hasHeader;
    public boolean hasFooter;
    public boolean isLocked;
    public int position;
    public int selectionCount;
    public int[] selectionIds;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mode);
        parcel.writeInt(this.position);
        parcel.writeInt(this.selectionCount);
        // An id array is written only when its count is positive, so a reader has to read the
        // count first and expect no array when the count is 0. The expanded ids below follow the
        // same rule.
        if (this.selectionCount > 0) {
            parcel.writeIntArray(this.selectionIds);
        }
        parcel.writeInt(this.expandedCount);
        if (this.expandedCount > 0) {
            parcel.writeIntArray(this.expandedIds);
        }
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(this.hasHeader ? 1 : 0);
        parcel.writeInt(this.hasFooter ? 1 : 0);
        parcel.writeInt(this.isLocked ? 1 : 0);
        parcel.writeList(this.items);
    }
}
