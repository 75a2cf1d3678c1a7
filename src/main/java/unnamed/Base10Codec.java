package unnamed;

import android.content.Context;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.GeneralDecoderAccess;

/**
 * Holds what a caller unlocked or was handed for one task. For a send or swap screen that is
 * the wallet's unlocked key set: the private key (also read as keyBytes and secretKey), the
 * seed it came from (also read as extraBytes) and the public key or address. The screens
 * zero-fill the byte arrays when they close, so they are kept, not copied. For the audience
 * client it is the app context.
 */
public final class Base10Codec {
    public final Object privateKey;
    public final Object keyBytes;
    public final Object secretKey;
    public final Object seed;
    public final Object extraBytes;
    public final Object publicKey;
    public final Object context;
    /** The keyset of a key set handle; null in the other forms. */
    public Object keyset;
    /** The scanned row (an EncodingOptions) of a row decoder; null in the other forms. */
    public Object options;

    /** An unlocked key set; {@code publicKey} may be null where the screen has no use for it. */
    public Base10Codec(byte[] privateKey, byte[] seed, String publicKey) {
        this.privateKey = privateKey;
        this.keyBytes = privateKey;
        this.secretKey = privateKey;
        this.seed = seed;
        this.extraBytes = seed;
        this.publicKey = publicKey;
        this.context = null;
    }

    /** Keeps the application context, never an activity, so nothing outlives its screen. */
    public Base10Codec(Context context) {
        this.privateKey = null;
        this.keyBytes = null;
        this.secretKey = null;
        this.seed = null;
        this.extraBytes = null;
        this.publicKey = null;
        this.context = context.getApplicationContext();
    }

    private Base10Codec(KeysetProto keyset) {
        this.privateKey = null;
        this.keyBytes = null;
        this.secretKey = null;
        this.seed = null;
        this.extraBytes = null;
        this.publicKey = null;
        this.context = null;
        this.keyset = keyset;
    }

    /** A handle on a built keyset; the keyset is a finished message, so it is kept, not copied. */
    public static Base10Codec fromKeyset(KeysetProto keyset) {
        return new Base10Codec(keyset);
    }

    /** The general-purpose field decoder of one scanned RSS Expanded row. */
    public Base10Codec(EncodingOptions row) {
        this.privateKey = null;
        this.keyBytes = null;
        this.secretKey = null;
        this.seed = null;
        this.extraBytes = null;
        this.publicKey = null;
        this.context = null;
        this.options = row;
    }

    /** The number written in the bits bits of the row from pos on, most significant bit first. */
    public static int extractNumericValue(int pos, int bits, EncodingOptions row) {
        int value = 0;
        for (int i = 0; i < bits; ++i) {
            if (row.get(pos + i)) {
                value |= 1 << (bits - i - 1);
            }
        }
        return value;
    }

    /**
     * Decodes the row's general-purpose field from initialPosition on, after what buff already
     * holds (the fixed fields), and gives the element string, such as "(01)90012345678908(3103)001750".
     */
    public String encode(int initialPosition, StringBuilder buff) throws NotFoundException, FormatException {
        EncodingOptions row = (EncodingOptions) this.options;
        BitArray information = new BitArray(row.size);
        for (int i = 0; i < row.size; i++) {
            if (row.get(i)) {
                information.set(i);
            }
        }
        return GeneralDecoderAccess.decodeAllCodes(information, buff, initialPosition);
    }
}
