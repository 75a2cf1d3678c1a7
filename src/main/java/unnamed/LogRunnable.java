package unnamed;

import android.view.View;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity;
import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;

import java.util.concurrent.Callable;

/**
 * The kind field picks the role of an instance; first and second are read as different types
 * per kind. 1 gives a failed signature's card back its buttons, 10 shows an external PSBT this
 * wallet signed, 13 names the Electrum server the send screen is trying, 14 and 15 end a
 * signed-PSBT broadcast with its error or its id, 16 shows a watch-only wallet's unsigned PSBT,
 * 17 shows why building it failed, and 27 runs a scheduled Callable and completes its pending
 * result with the value or the failure.
 */
public final class LogRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public LogRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((CallbackAdapter2) first).cancelAuthentication();
                return;
            case 10: {
                BitcoinExternalPsbtActivity activity = (BitcoinExternalPsbtActivity) first;
                // A result that arrives after the screen closed is dropped.
                if (!activity.isActive()) return;
                PsbtSignResult signed = (PsbtSignResult) second;
                activity.signedPsbt = signed;
                activity.resultText.setText(signed.signedPsbt);
                activity.qrImage.setImageBitmap(Encoder.createQrBitmap(activity, signed.signedPsbt, 720));
                // The id is known only once every input is final.
                activity.resultStatusView.setText(signed.transactionId);
                activity.statusView.setText("");
                activity.resultPanel.setVisibility(View.VISIBLE);
                activity.setBusy(false);
                return;
            }
            case 13: {
                // Set on the view itself, so the server tried does not use up the send screen's
                // one-time "inputs changed" note.
                BitcoinSendActivity activity = (BitcoinSendActivity) first;
                activity.getStatusText().setText(activity.getString(R.string.bitcoin_send_connecting, (String) second));
                return;
            }
            case 14: {
                BitcoinSignedPsbtImportActivity activity = (BitcoinSignedPsbtImportActivity) first;
                activity.setBusy(false);
                activity.statusText.setText(((Exception) second).getMessage());
                return;
            }
            case 15: {
                BitcoinSignedPsbtImportActivity activity = (BitcoinSignedPsbtImportActivity) first;
                activity.setBusy(false);
                activity.statusText.setText(activity.getString(R.string.bitcoin_send_success, (String) second));
                return;
            }
            case 16: {
                BitcoinWatchOnlySendActivity activity = (BitcoinWatchOnlySendActivity) first;
                PreviewResult preview = (PreviewResult) second;
                activity.setLoading(false);
                activity.psbtText = preview.a;
                activity.qrImage.setImageBitmap(Encoder.createQrBitmap(activity, preview.a, 720));
                activity.qrImage.setVisibility(View.VISIBLE);
                activity.savePsbtButton.setVisibility(View.VISIBLE);
                activity.copyPsbtButton.setVisibility(View.VISIBLE);
                // Fee per virtual byte, rounded and never below 1, as on the signing send screen.
                if (preview.c > 0) {
                    long perUnit = Math.max(Math.round((double) preview.b / preview.c), 1L);
                    activity.statusText.setText(activity.getString(R.string.bitcoin_send_fee_breakdown,
                            String.valueOf(perUnit), String.valueOf(preview.c)));
                } else {
                    activity.statusText.setText("");
                }
                return;
            }
            case 17: {
                BitcoinWatchOnlySendActivity activity = (BitcoinWatchOnlySendActivity) first;
                activity.setLoading(false);
                activity.statusText.setText(((Exception) second).getMessage());
                return;
            }
            default: {
                CompletableResult result = (CompletableResult) ((ConfigRepository) second).future;
                try {
                    result.set(((Callable) first).call());
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        }
    }
}
