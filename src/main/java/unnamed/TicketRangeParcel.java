/*
 * Carries a ticket range in a Parcel. The fields are written as the contract address, the id
 * count, each id as a decimal string and the checked flag as an int. The private constructor reads
 * them back in exactly that order, so both sides must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalor.token.entity.TicketRange;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A range of ticket ids of one contract, as handed from screen to screen in an intent extra.
 */
public final class TicketRangeParcel implements Parcelable {
    public final TicketRange range;

    public TicketRangeParcel(TicketRange range) {
        this.range = range;
    }

    private TicketRangeParcel(Parcel in) {
        String contractAddress = in.readString();
        // The count written before the ids tells the reader how many strings to read and sizes the
        // list.
        int count = in.readInt();
        List<BigInteger> ids = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Parcel has no BigInteger type, so ids travel as decimal text: id 255 is written and
            // read back as "255".
            ids.add(new BigInteger(in.readString()));
        }
        // The flag was written as 1 or 0, so any nonzero value reads as checked.
        boolean checked = in.readInt() != 0;
        this.range = new TicketRange(ids, contractAddress, checked);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(range.contractAddress);
        out.writeInt(range.tokenIds.size());
        for (BigInteger id : range.tokenIds) {
            out.writeString(id.toString());
        }
        out.writeInt(range.isChecked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketRangeParcel> CREATOR = new Creator<TicketRangeParcel>() {
        @Override
        public TicketRangeParcel createFromParcel(Parcel in) {
            return new TicketRangeParcel(in);
        }

        @Override
        public TicketRangeParcel[] newArray(int size) {
            return new TicketRangeParcel[size];
        }
    };
}
