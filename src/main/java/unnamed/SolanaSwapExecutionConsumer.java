/*
 * Handles the outcome of a Solana swap broadcast within a reactive chain. A failure may start a
 * retry that creates a fee account, and a second instance of this class, with id 1, receives that
 * retry's success and resumes the swap. The activity, dialog and IPC client are fixed at
 * construction and shared by both paths. The state changed is the activity's swapInFlight flag,
 * its disposables and its signing key.
 */
package unnamed;

import android.app.Dialog;

import com.taltalor.app.swap.SwapDiagnostics;
import com.taltalor.app.ui.SolanaSwapActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Id 0 handles a broadcast failure. Any other id dismisses the dialog and goes on to performSwap.
 * Separate from SolanaSwapConsumer, whose ids 0 and default mean something else.
 */
public final class SolanaSwapExecutionConsumer implements ThrowingConsumer {

    public final int i;
    public final SolanaSwapActivity activity;
    public final WalletAlertDialog dialog;
    public final MessengerIpcClient client;

    public SolanaSwapExecutionConsumer(SolanaSwapActivity activity, WalletAlertDialog dialog, MessengerIpcClient client, int dispatchId) {
        this.i = dispatchId;
        this.activity = activity;
        this.dialog = dialog;
        this.client = client;
    }

    @Override
    public final void accept(Object result) {
        MessengerIpcClient client = this.client;
        Dialog dialog = this.dialog;
        SolanaSwapActivity activity = this.activity;
        switch (this.i) {
            case 0:
                Throwable error = (Throwable) result;
                // The flag is cleared and the dialog closed before any branching, on both the
                // retry path and the error path.
                activity.swapInFlight = false;
                dialog.dismiss();

                // The message is recorded twice, to SwapDiagnostics and as a tracked event, even
                // when it is null.
                SwapDiagnostics.record(activity, "solana", "broadcast-failed", error.getMessage());

                activity.trackEvent("swap_broadcast_result", "failed", error.getMessage());

                String msg = error.getMessage();
                if (msg != null) {
                    // Locale.ROOT keeps lowercasing independent of the device locale, so "Fee
                    // Account Not Created" matches too.
                    Locale locale = Locale.ROOT;
                    String lowercase = msg.toLowerCase(locale);
                    if (lowercase.contains("fee account not created")) {
                        DisposableBag bag = activity.disposables;
                        List accounts = SolanaAddressUtils.accountList;
                        // The retry task is built from the shared account list, client.secondary
                        // and the current signing key. Its work runs on LazyHolder.LAZY_TWO and
                        // its results arrive on the main thread.
                        SolanaFeeAccountTask byteSource = new SolanaFeeAccountTask(accounts, (String) client.secondary, activity.signingKey);
                        Deferred single = new BlockingSingle(byteSource, 3).subscribeOn(LazyHolder.LAZY_TWO)
                                .observeOn(AndroidSchedulers.mainThread());
                        // Success goes to a new instance with id 1, which takes the default branch
                        // below; errors go to SolanaSwapConsumer with id 4.
                        SolanaSwapExecutionConsumer onSuccess = new SolanaSwapExecutionConsumer(activity, this.dialog, client, 1);
                        SolanaSwapConsumer onError = new SolanaSwapConsumer(activity, 4);
                        CallbackObserver observer = new CallbackObserver(1, onSuccess, onError);
                        single.subscribe(observer);
                        bag.add(observer);
                        // Returning here skips wipeSigningKey, so the key stays set for the retry
                        // and the swap that follows.
                        return;
                    }
                }

                // Any other failure, including one with a null message, wipes the key and shows a
                // mapped error.
                activity.wipeSigningKey();
                String mapped = activity.mapErrorMessage(error.getMessage());
                activity.showError(mapped);
                break;
            default:
                List<String> addresses = (List<String>) result;
                BigDecimal FEE_RESERVE = SolanaSwapActivity.FEE_RESERVE;
                activity.getClass();
                dialog.dismiss();
                // The swap continues with the client stored at construction.
                activity.performSwap(client);
                break;
        }
    }
}
