/*
 * Parcelable record of one full-span item: its position, gap direction, unwanted-gap flag and the
 * gap for each span. It writes its fields in a fixed order, and the shared indexed creator reads
 * them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanRecord implements Parcelable {
    public static final Parcelable.Creator<FullSpanRecord> CREATOR = new IndexedParcelCreator(23);
    public int gapDir;
    public int[] gapPerSpan;
    public boolean hasUnwantedGapAfter;
    public int position;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + this.position + ", mGapDir=" + this.gapDir + ", mHasUnwantedGapAfter=" + this.hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(this.gapPerSpan) + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.gapDir);
        parcel.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
        int[] iArr = this.gapPerSpan;
        // A null array and an empty array are both written as a single 0, so a reader cannot tell
        // them apart.
        if (iArr == null || iArr.length <= 0) {
            parcel.writeInt(0);
            return;
        }
        // The length is written first, and writeIntArray then writes its own length before the
        // elements, so a reader sees the count twice.
        parcel.writeInt(iArr.length);
        parcel.writeIntArray(this.gapPerSpan);
    }
}
