package unnamed;

import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapQuoteClient;

/**
 * The parameters of one Socket quote request, kept so its answer can be parsed and checked
 * against what was asked (tokens, wallet, amount, approval and slippage).
 */
public final class QuoteRequest implements ThrowingFunction<Object, Object> {
    public final Token fromToken;
    public final Token toToken;
    public final String wallet;
    public final String fromAmount;
    public final boolean skipApproval;
    public final String slippage;

    public QuoteRequest(Token fromToken, Token toToken, String wallet, String fromAmount, boolean skipApproval,
            String slippage) {
        this.fromToken = fromToken;
        this.toToken = toToken;
        this.wallet = wallet;
        this.fromAmount = fromAmount;
        this.skipApproval = skipApproval;
        this.slippage = slippage;
    }

    /** Parses the API's answer (its JSON text) into a validated quote. */
    @Override
    public Object apply(Object response) {
        String json = response instanceof RawHttpResponse
                ? ((RawHttpResponse) response).body.string()
                : String.valueOf(response);
        return SwapQuoteClient.quoteFromSocket(fromToken, toToken, wallet, fromAmount, skipApproval, slippage, json);
    }
}
