package unnamed;

import com.taltalor.app.swap.JupiterSwapService;

/**
 * Turns a Solana swap request into its Jupiter quote once the platform's fee account for the
 * output is known (kind 0). The fee is asked for only when that account exists, as the swap
 * itself does, so the quote shown is the one that will be executed.
 */
public final class QuoteRequestSupplier implements ThrowingFunction<Object, Object> {
    /** The platform fee in basis points, the same the swap is executed with. */
    public static final int FEE_BPS = 30;

    public final MessengerIpcClient request;
    public final int kind;

    public QuoteRequestSupplier(MessengerIpcClient request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public Object apply(Object feeAccount) {
        int feeBps = ((String) feeAccount).isEmpty() ? 0 : FEE_BPS;
        return JupiterSwapService.quote((String) request.primary, (String) request.secondary,
                (String) request.extra, request.count, feeBps);
    }
}
