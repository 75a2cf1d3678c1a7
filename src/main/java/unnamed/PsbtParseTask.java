/*
 * Runnable for the external PSBT screen, working in two modes. Mode 0 parses psbtText against the
 * activity's descriptor and posts either the parsed review or a failure callback to the activity's
 * main handler. Any other mode treats psbtText as an error message and shows a status text on the
 * activity.
 */
package unnamed;

import android.os.Handler;

import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.evmusdt.wallet.R;

public final class PsbtParseTask implements Runnable
{
    public final int mode;
    public final BitcoinExternalPsbtActivity activity;
    public final String psbtText;

    public PsbtParseTask(BitcoinExternalPsbtActivity activity, String psbtText, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.psbtText = psbtText;
    }

    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0:
                Handler mainHandler = this.activity.mainHandler;
                try {
                    PsbtReview result = PsbtParser.parse(this.psbtText, this.activity.descriptor);
                    mainHandler.post(new ActivityTask(9, this.activity, result));
                } catch (Exception e) {
                    Logging.DEFAULT.error(e, "BTC external PSBT parse failed", new Object[0]);
                    mainHandler.post(new ActivityCallback(this.activity, 9));
                }
                return;
            default:
                int index = BitcoinExternalPsbtActivity.RESULT_DEFAULT;
                BitcoinExternalPsbtActivity self = this.activity;
                // Busy state and status text are only touched while the activity is active.
                if (self.isActive()) {
                    self.setBusy(false);
                    // A message containing "do not belong" selects the key-mismatch text; any
                    // other message shows the generic signing-failure text.
                    String message = this.psbtText.contains("do not belong")
                            ? self.getString(R.string.bitcoin_external_psbt_key_mismatch)
                            : self.getString(R.string.bitcoin_external_psbt_sign_failed);
                    self.statusView.setText(message);
                }
                return;
        }
    }
}
