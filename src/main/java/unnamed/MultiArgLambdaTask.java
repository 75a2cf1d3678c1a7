package unnamed;

import com.taltalor.app.swap.rango.RangoQuote;
import com.taltalor.app.swap.rango.RangoSwapService;

import java.util.concurrent.Callable;

/**
 * Prepares a Rango swap off the caller's thread: the quote, the two addresses and the slippage
 * go to RangoSwapService.runPrepare in that order.
 */
public final class MultiArgLambdaTask implements Callable {
    public final Object service;
    public final Object quote;
    public final String fromAddress;
    public final String toAddress;
    public final String slippagePercent;
    public final int kind;

    public MultiArgLambdaTask(Object service, Object quote, String fromAddress, String toAddress, String slippagePercent, int kind) {
        this.service = service;
        this.quote = quote;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.slippagePercent = slippagePercent;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        return RangoSwapService.runPrepare((RangoSwapService) service, (RangoQuote) quote, fromAddress, toAddress, slippagePercent);
    }
}
