package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Writes one method argument into a request being built (see Writer2). Subclasses that take
 * part in requests override {@link #apply}; the base refuses, since it has no part to write.
 */
public abstract class Encoder {
    public final int flags;

    public Encoder() {
        this(0);
    }

    public Encoder(int flags) {
        this.flags = flags;
    }

    public void apply(Writer2 writer, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " writes no request part");
    }

    /**
     * Encodes text as a square QR code bitmap; see QrCodeUtils.
     */
    public static Bitmap createQrBitmap(Context context, String text, int size) {
        return QrCodeUtils.createQrBitmap(context, text, size);
    }
}
