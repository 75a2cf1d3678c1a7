/*
 * Handles what the PSBT screens' launchers return. A scanned code's text, or a picked document's
 * contents, goes through showPsbt to the screen's input: normalized on the signed-import screen
 * and set as is on the external screen. A failed read shows a parse-failed toast. Any other kind
 * writes the external screen's current signed PSBT into the created document. readPsbt turns a
 * binary PSBT into Base64 text by checking its leading magic bytes.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity;
import com.evmusdt.wallet.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Results of the PSBT screens' launchers. Kind 0 is a scanned code, kind 1 a document picked to
 * read; on the external-signing screen kinds 2 and 3 are documents created to save the signed
 * PSBT as raw bytes or as Base64 text. A cancelled launcher gives null and changes nothing.
 */
public final class PsbtResultCallback implements ActivityResultCallback {
    /** The first bytes of every binary PSBT: "psbt" and 0xff. */
    private static final byte[] MAGIC = {0x70, 0x73, 0x62, 0x74, (byte) 0xff};

    /**
     * Cast to a Context or to one of the two PSBT screens, depending on kind; a mismatched type
     * throws ClassCastException.
     */
    public final Object activity;
    public final int kind;

    public PsbtResultCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (result == null) {
            return;
        }
        // Any kind other than 0 and 1 takes the save branch, which needs the external-signing
        // screen.
        switch (kind) {
            case 0: {
                String contents = ((WatchOnlyAddressResult) result).contents;
                if (contents != null) {
                    showPsbt(contents);
                }
                return;
            }
            case 1: {
                try {
                    showPsbt(readPsbt((Uri) result));
                } catch (IOException e) {
                    Toast.makeText((android.content.Context) activity, R.string.bitcoin_external_psbt_parse_failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                BitcoinExternalPsbtActivity screen = (BitcoinExternalPsbtActivity) activity;
                // Without a sign result there is nothing to write.
                if (screen.signedPsbt == null) {
                    return;
                }
                String signed = screen.signedPsbt.signedPsbt;
                // Kind 2 writes the decoded binary PSBT; kind 3 or any higher kind writes the
                // Base64 text itself as UTF-8 bytes.
                byte[] bytes = kind == 2 ? Base64.decode(signed, Base64.DEFAULT) : signed.getBytes(StandardCharsets.UTF_8);
                // The resource block closes the stream even when the write fails. A null stream
                // becomes an IOException, so the same failure toast shows.
                try (OutputStream out = screen.getContentResolver().openOutputStream((Uri) result)) {
                    if (out == null) {
                        throw new IOException("No stream for " + result);
                    }
                    out.write(bytes);
                } catch (IOException e) {
                    Toast.makeText(screen, R.string.bitcoin_external_psbt_sign_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showPsbt(String text) {
        if (activity instanceof BitcoinSignedPsbtImportActivity) {
            BitcoinSignedPsbtImportActivity screen = (BitcoinSignedPsbtImportActivity) activity;
            screen.psbtInput.setText(BitcoinExternalPsbtActivity.normalizePsbt(text));
        } else {
            ((BitcoinExternalPsbtActivity) activity).setPsbtText(text);
        }
    }

    /** A binary PSBT file comes back as Base64; a text file comes back as written. */
    private String readPsbt(Uri uri) throws IOException {
        android.content.Context context = (android.content.Context) activity;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads to end of stream and keeps the whole document in memory.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            byte[] bytes = out.toByteArray();
            // A file shorter than the five magic bytes is always read as text. A file starting
            // with bytes 70 73 62 74 ff becomes one-line Base64 (NO_WRAP), while a file that
            // already holds Base64 text comes back unchanged.
            if (bytes.length >= MAGIC.length) {
                boolean binary = true;
                for (int i = 0; i < MAGIC.length; i++) {
                    if (bytes[i] != MAGIC[i]) {
                        binary = false;
                        break;
                    }
                }
                if (binary) {
                    return Base64.encodeToString(bytes, Base64.NO_WRAP);
                }
            }
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
