/*
 * Parcelable pair of a name and a count; writeToParcel writes the name and then the count, so any
 * reader must take them in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntry implements Parcelable {
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new IndexedParcelCreator(10);
    public int count;
    public String name;

    public ParcelableEntry(String name, int count) {
        this.name = name;
        this.count = count;
    }

    /**
     * Leaves name null and count 0.
     */
    public ParcelableEntry() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeInt(this.count);
    }

}
