package unnamed;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.SwapDiagnostics;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.ui.SolanaSwapActivity;

/**
 * Handles a Solana swap that was sent: the mirror of SolanaSwapExecutionConsumer's failure path.
 * The key is wiped at once, since nothing more is signed for this swap, and the signature is
 * shown so the user can look it up.
 */
public final class SwapSuccessConsumer implements ThrowingConsumer {
    public final SolanaSwapActivity activity;
    public final WalletAlertDialog dialog;
    public final int kind;

    public SwapSuccessConsumer(SolanaSwapActivity activity, WalletAlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        SwapOrder order = (SwapOrder) value;
        activity.swapInFlight = false;
        dialog.dismiss();
        activity.wipeSigningKey();
        String signature = order.sourceTxHash == null ? "" : order.sourceTxHash;
        SwapDiagnostics.record(activity, "solana", "broadcast-succeeded", signature);
        activity.trackEvent("swap_broadcast_result", "success", "");
        // The old quote was spent by this swap, so it must not be confirmed again.
        activity.clearQuote();
        ActionDialog done = new ActionDialog(activity);
        done.setTitle(R.string.transaction_succeeded);
        done.setIconResource(R.drawable.ic_redeemed);
        done.setSubText(signature);
        done.setButton1(R.string.dialog_ok, v -> done.dismiss());
        done.setButton2(R.string.open_in_browser, new DialogActionListener(activity, signature, done, 17));
        done.show();
    }
}
