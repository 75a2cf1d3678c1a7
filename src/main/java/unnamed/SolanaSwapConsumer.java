/*
 * Groups the callbacks for the Solana swap screen, with action choosing what accept does: apply a
 * token list, apply a balance result, or handle an error. Error handling hides the progress bar
 * and, for some codes, clears the quote-in-flight flag, re-enables confirm, wipes the signing key
 * or shows a mapped error. call ignores its argument and clears the quote.
 */
package unnamed;

import android.view.View;
import com.taltalor.app.swap.SwapDiagnostics;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.util.List;

public final class SolanaSwapConsumer implements ThrowingConsumer, IntCallback {
    /**
     * Codes 0 to 7 are handled; any other value acts like 6.
     */
    public final int action;
    public final SolanaSwapActivity activity;

    public SolanaSwapConsumer(SolanaSwapActivity solanaSwapActivity, int i) {
        this.action = i;
        this.activity = solanaSwapActivity;
    }

    @Override
    public void accept(Object obj) {
        int i = this.action;
        SolanaSwapActivity solanaSwapActivity = this.activity;
        switch (i) {
            case 0:
                SolanaSwapActivity.applyTokenList(solanaSwapActivity, (List) obj);
                return;
            case 1:
                Throwable th = (Throwable) obj;
                solanaSwapActivity.progressBar.setVisibility(View.GONE);
                return;
            // A quote failure is also recorded in diagnostics and tracked as a failed quote event
            // before the hint and the error are shown.
            case 2:
                Throwable th2 = (Throwable) obj;
                solanaSwapActivity.quoteInFlight = false;
                solanaSwapActivity.progressBar.setVisibility(View.GONE);
                SwapDiagnostics.record(solanaSwapActivity, "solana", "quote-failed", th2.getMessage());
                solanaSwapActivity.trackEvent("swap_quote_loaded", "failed", th2.getMessage());
                solanaSwapActivity.hintView.setText(R.string.solana_swap_quote_failed);
                solanaSwapActivity.showError(solanaSwapActivity.mapErrorMessage(th2.getMessage()));
                return;
            // Unlike code 2, this path re-enables confirm and records no diagnostics.
            case 3:
                Throwable th3 = (Throwable) obj;
                solanaSwapActivity.quoteInFlight = false;
                solanaSwapActivity.progressBar.setVisibility(View.GONE);
                solanaSwapActivity.confirmButton.setEnabled(true);
                solanaSwapActivity.showError(solanaSwapActivity.mapErrorMessage(th3.getMessage()));
                return;
            // wipeSigningKey runs before the error is shown, and the progress bar is not touched.
            case 4:
                Throwable th4 = (Throwable) obj;
                BigDecimal bigDecimal = SolanaSwapActivity.FEE_RESERVE;
                solanaSwapActivity.wipeSigningKey();
                solanaSwapActivity.showError(solanaSwapActivity.mapErrorMessage(th4.getMessage()));
                return;
            // Codes 5 and 7 both pass the result to applySolBalance.
            case 5:
                BitcoinFetchResult bitcoinFetchResult = (BitcoinFetchResult) obj;
                BigDecimal bigDecimal2 = SolanaSwapActivity.FEE_RESERVE;
                solanaSwapActivity.applySolBalance(bitcoinFetchResult);
                return;
            // Code 6, any unknown code and code 1 only hide the progress bar.
            case 6:
            default:
                Throwable th5 = (Throwable) obj;
                solanaSwapActivity.progressBar.setVisibility(View.GONE);
                return;
            case 7:
                BitcoinFetchResult bitcoinFetchResult2 = (BitcoinFetchResult) obj;
                BigDecimal bigDecimal3 = SolanaSwapActivity.FEE_RESERVE;
                solanaSwapActivity.applySolBalance(bitcoinFetchResult2);
                return;
        }
    }

    /**
     * The int is ignored, so every call clears the quote.
     */
    @Override
    public void call(int i) {
        BigDecimal bigDecimal = SolanaSwapActivity.FEE_RESERVE;
        this.activity.clearQuote();
    }
}
