package unnamed;

import android.view.View;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;

import java.util.concurrent.Callable;

/**
 * The kind field picks the role of an instance; first and second are read as different types
 * per kind. 1 gives a failed signature's card back its buttons, 16 shows a watch-only wallet's
 * unsigned PSBT, 17 shows why building it failed, and 27 runs a scheduled Callable and completes
 * its pending result with the value or the failure.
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
