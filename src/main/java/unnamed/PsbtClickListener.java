/*
 * Routes the clicks of the signed-PSBT import screen's buttons by the action code each listener is
 * built with. The input field, status line, busy flag, executor and launchers all belong to the
 * screen, so each case only reads or sets them and hands longer work to the screen's executor.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.journeyapps.barcodescanner.ScanOptions;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity;
import com.evmusdt.wallet.R;

/**
 * Buttons of the signed-PSBT import screen: 0 broadcasts, 1 pastes, 2 clears, 3 scans, 4 opens a
 * file and 5 copies the status line.
 */
public final class PsbtClickListener implements View.OnClickListener {
    public final BitcoinSignedPsbtImportActivity activity;
    /**
     * Selects the case in onClick; any code above 4 reaches the default branch, which copies the
     * status line.
     */
    public final int action;

    public PsbtClickListener(BitcoinSignedPsbtImportActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        BitcoinSignedPsbtImportActivity screen = activity;
        switch (action) {
            case 0: {
                // A null input text is read as empty and normalized before the checks, so input
                // that normalizes to nothing starts no task, and a tap while the screen is busy is
                // ignored.
                String raw = screen.psbtInput.getText() == null ? "" : screen.psbtInput.getText().toString();
                String psbt = BitcoinExternalPsbtActivity.normalizePsbt(raw);
                if (psbt.isEmpty() || screen.busy) return;
                screen.setBusy(true);
                // Finalising and broadcasting go to the screen's executor, off the main thread.
                screen.executor.execute(new TaskRunnable(screen, psbt, psbt, 7));
                return;
            }
            case 1: {
                ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).coerceToText(screen);
                    // Pasted text is normalized before it goes in the field; a missing clipboard,
                    // an empty clip or a first item without text leaves the field as it was.
                    if (text != null) screen.psbtInput.setText(BitcoinExternalPsbtActivity.normalizePsbt(text.toString()));
                }
                return;
            }
            case 2:
                // The status line is cleared along with the input, so it never describes a PSBT no
                // longer in the field.
                screen.psbtInput.setText("");
                screen.statusText.setText("");
                return;
            case 3: {
                ScanOptions options = new ScanOptions();
                options.setPrompt(screen.getString(R.string.message_scan_camera));
                options.setBeepEnabled(true);
                options.setOrientationLocked(false);
                // The scan result returns through the screen's launcher, not to this listener.
                screen.scanQrLauncher.launch(options);
                return;
            }
            case 4:
                screen.openFileLauncher.launch(new String[]{"*/*"});
                return;
            default: {
                CharSequence status = screen.statusText.getText();
                // An empty status line or a missing clipboard service copies nothing and shows no
                // toast.
                if (status == null || status.length() == 0) return;
                ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) return;
                clipboard.setPrimaryClip(ClipData.newPlainText("status", status));
                Toast.makeText(screen, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
