package unnamed;

import android.view.View;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.SolanaSwapActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The buttons of the Solana swap screen. kind 0 and 1 open the token picker for the from and the
 * to side, 2 swaps the two tokens, 3 fills in the largest amount, 4 asks for a quote and 5
 * confirms the quote shown.
 */
public final class SolanaSwapButtonListener implements View.OnClickListener {
    /** A Jupiter quote older than this is fetched again before it is confirmed. */
    public static final long QUOTE_MAX_AGE_MS = 30_000L;

    public final SolanaSwapActivity activity;
    public final int kind;

    public SolanaSwapButtonListener(SolanaSwapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SolanaSwapActivity screen = this.activity;
        switch (kind) {
            case 0:
                screen.showTokenPicker(true);
                return;
            case 1:
                screen.showTokenPicker(false);
                return;
            case 2: {
                ChainOption previous = screen.fromToken;
                screen.fromToken = screen.toToken;
                screen.toToken = previous;
                // The amount belonged to the old from-token, so it is cleared without a requote.
                screen.pendingRefresh = true;
                screen.amountInput.setText("");
                screen.pendingRefresh = false;
                screen.clearQuote();
                screen.refreshTokenViews();
                return;
            }
            case 3: {
                ChainOption token = screen.fromToken;
                if (token == null) {
                    return;
                }
                BigDecimal max = SolanaSwapActivity.parseDecimal(token.balance);
                // SOL keeps the fee reserve back; the quote request rejects anything above it.
                if (token.mint.isEmpty()) {
                    max = max.subtract(SolanaSwapActivity.FEE_RESERVE);
                }
                if (max.signum() <= 0) {
                    screen.showError(screen.getString(R.string.solana_insufficient_fee_reserve));
                    return;
                }
                max = max.setScale(Math.max(token.decimals, 0), RoundingMode.DOWN).stripTrailingZeros();
                screen.amountInput.setText(max.toPlainString());
                screen.amountInput.setSelection(screen.amountInput.getText().length());
                return;
            }
            case 4:
                screen.fetchQuote(false);
                return;
            default: {
                // A missing or stale quote is fetched (again) instead of being confirmed.
                if (screen.quote == null) {
                    screen.fetchQuote(false);
                    return;
                }
                if (System.currentTimeMillis() - screen.quoteTimestamp > QUOTE_MAX_AGE_MS) {
                    screen.fetchQuote(true);
                    return;
                }
                ActionDialog dialog = new ActionDialog(screen);
                dialog.setTitle(R.string.lbl_solana_swap_confirm);
                dialog.setSubText(screen.outputView.getText() + "\n" + screen.minReceivedView.getText());
                dialog.setButton1(R.string.action_continue, new SolanaSwapClickListener(screen, dialog, 1));
                dialog.setButton2(R.string.action_cancel, v -> dialog.dismiss());
                dialog.show();
                return;
            }
        }
    }
}
