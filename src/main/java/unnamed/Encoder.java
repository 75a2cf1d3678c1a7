package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Writes one method argument into a request being built (see RequestDraft). Subclasses that take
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

    public void apply(RequestDraft writer, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " writes no request part");
    }

    /**
     * Encodes text as a square QR code bitmap; see QrCodeUtils.
     */
    public static Bitmap createQrBitmap(Context context, String text, int size) {
        return QrCodeUtils.createQrBitmap(context, text, size);
    }

    /**
     * Sends a finished transaction (hex) to the Esplora servers in BitcoinUtils.getEsploraUrls
     * order and returns the id the first accepting server answers with. source (the wallet or the
     * screen) and the PSBT size go into the log when every server refuses; key is not sent.
     */
    public static String broadcast(Context context, String source, String key, String psbt, String rawTransactionHex)
            throws java.io.IOException {
        java.io.IOException last = new java.io.IOException("No Bitcoin server reachable");
        for (Object entry : BitcoinUtils.getEsploraUrls(context)) {
            String base = String.valueOf(entry);
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            RequestBuilder builder = new RequestBuilder(9);
            builder.url(base + "/tx");
            builder.post(HttpBody.create(rawTransactionHex, MediaType.get("text/plain")));
            try (RawHttpResponse response = BitcoinUtils.httpClient.newCall(builder.build()).execute()) {
                String body = response.body == null ? "" : response.body.string().trim();
                if (response.isSuccessful()) {
                    return body;
                }
                last = new java.io.IOException("Broadcast refused: " + body);
            } catch (java.io.IOException e) {
                last = e;
            }
        }
        TimberLog.tree.w("Broadcast for %s failed (%d PSBT chars): %s",
                new Object[]{source, psbt == null ? 0 : psbt.length(), last.getMessage()});
        throw last;
    }
}
