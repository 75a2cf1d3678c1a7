package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back the parcelables that name it as their CREATOR, each in the order its writeToParcel
 * wrote it; kind tells which one: 10 ParcelableEntry, 23 FullSpanRecord.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 10:
                return new ParcelableEntry(parcel.readString(), parcel.readInt());
            case 23: {
                FullSpanRecord record = new FullSpanRecord();
                record.position = parcel.readInt();
                record.gapDir = parcel.readInt();
                record.hasUnwantedGapAfter = parcel.readInt() == 1;
                // The count comes before the array, and 0 means no array was written.
                int spanCount = parcel.readInt();
                if (spanCount > 0) {
                    record.gapPerSpan = new int[spanCount];
                    parcel.readIntArray(record.gapPerSpan);
                }
                return record;
            }
            default:
                throw new IllegalStateException("No parcelable of kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 10:
                return new ParcelableEntry[size];
            case 23:
                return new FullSpanRecord[size];
            default:
                throw new IllegalStateException("No parcelable of kind " + this.kind);
        }
    }
}
