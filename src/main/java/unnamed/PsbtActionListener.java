/*
 * Routes the clicks of the external PSBT screen's buttons by the action code each listener is
 * built with. Every case reads or changes state held by the screen itself (the signing result, the
 * input field, the signing flag, the executor and the result launchers), so the listener keeps
 * nothing but the screen and the code.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.journeyapps.barcodescanner.ScanOptions;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.evmusdt.wallet.R;

/**
 * Buttons of the external PSBT screen: 0 copies the signed PSBT, 1 the finished transaction, 2
 * and 3 save the signed PSBT as binary or text, 4 parses the input, 5 signs, 6 pastes, 7 scans, 8
 * opens a file and 9 clears the input.
 */
public final class PsbtActionListener implements View.OnClickListener {
    public final BitcoinExternalPsbtActivity activity;
    /**
     * Selects the case in onClick; any code above 8 falls to the default branch and clears the
     * input.
     */
    public final int action;

    public PsbtActionListener(BitcoinExternalPsbtActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        BitcoinExternalPsbtActivity screen = activity;
        switch (action) {
            case 0:
                // Nothing is copied until a signing result exists on the screen.
                if (screen.signedPsbt != null) copy(screen, screen.signedPsbt.signedPsbt);
                return;
            case 1:
                // A PSBT that is not yet final has no transaction to copy.
                if (screen.signedPsbt != null && !screen.signedPsbt.transaction.isEmpty()) {
                    copy(screen, screen.signedPsbt.transaction);
                }
                return;
            case 2:
                screen.saveSignedFile(true);
                return;
            case 3:
                screen.saveSignedFile(false);
                return;
            case 4: {
                // Parsing starts only for normalized, non-empty text and never while the signing
                // flag is set; the busy state is set before the parse task, kind 0, is queued on
                // the screen's executor.
                String text = BitcoinExternalPsbtActivity.normalizePsbt(screen.inputText.getText().toString());
                if (text.isEmpty() || screen.signing.get()) return;
                screen.setBusy(true);
                screen.executor.execute(new PsbtParseTask(screen, text, 0));
                return;
            }
            case 5:
                screen.startSigning();
                return;
            case 6: {
                ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing clipboard service, an empty clip or a first item with no text form
                // leaves the input unchanged; items after the first are ignored.
                ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).coerceToText(screen);
                    if (text != null) screen.setPsbtText(text.toString());
                }
                return;
            }
            case 7: {
                // The scan result comes back through the screen's scan launcher, not to this
                // listener.
                ScanOptions options = new ScanOptions();
                options.setPrompt(screen.getString(R.string.message_scan_camera));
                options.setBeepEnabled(true);
                options.setOrientationLocked(false);
                screen.scanLauncher.launch(options);
                return;
            }
            case 8:
                // Any MIME type is allowed, so the picker does not filter files by type.
                screen.openFileLauncher.launch(new String[]{"*/*"});
                return;
            default:
                screen.setPsbtText("");
        }
    }

    /**
     * Puts the text on the clipboard under the label "psbt" and confirms with a short toast;
     * without a clipboard service it returns without a toast.
     */
    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText("psbt", text));
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
