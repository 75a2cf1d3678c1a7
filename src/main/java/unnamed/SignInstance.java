package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One signature the wallet made for a dapp or a transfer: what it was for, when, and its
 * details, as the signature history screen lists them.
 */
public final class SignInstance implements Parcelable {
    public final String title;
    public final long timestampMillis;
    public final String details;

    public SignInstance(String title, long timestampMillis, String details) {
        this.title = title;
        this.timestampMillis = timestampMillis;
        this.details = details;
    }

    private SignInstance(Parcel in) {
        this.title = in.readString();
        this.timestampMillis = in.readLong();
        this.details = in.readString();
    }

    public static final Creator<SignInstance> CREATOR = new Creator<SignInstance>() {
        @Override
        public SignInstance createFromParcel(Parcel in) {
            return new SignInstance(in);
        }

        @Override
        public SignInstance[] newArray(int size) {
            return new SignInstance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(timestampMillis);
        dest.writeString(details);
    }
}
