package unnamed;

import com.taltalor.app.swap.JupiterSwapService.Quote;
import com.taltalor.app.swap.JupiterSwapService.SwapTransaction;
import com.taltalor.app.swap.SolanaSwapExecutor;

/**
 * Pairs the swap transaction built for a quote with that quote and the fee basis points it was
 * asked with.
 */
public final class QuoteFeeMapper implements ThrowingFunction {
    public final Quote quote;
    public final int platformFeeBps;

    public QuoteFeeMapper(Quote quote, int platformFeeBps) {
        this.quote = quote;
        this.platformFeeBps = platformFeeBps;
    }

    @Override
    public final Object apply(Object value) {
        return SolanaSwapExecutor.pairQuoteWithTransaction(quote, platformFeeBps, (SwapTransaction) value);
    }
}
