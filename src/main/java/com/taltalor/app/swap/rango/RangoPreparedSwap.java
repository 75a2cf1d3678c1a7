/*
 * Carries a quote, the swap response obtained for it, the resulting order and whether approval was
 * already confirmed; the fields are final and stored as given, without null checks.
 */
package com.taltalor.app.swap.rango;

public final class RangoPreparedSwap {
    public final RangoQuote quote;
    public final RangoSwapResponse response;
    public final RangoCrossChainOrder order;
    public final boolean approvalAlreadyConfirmed;

    public RangoPreparedSwap(
            RangoQuote quote,
            RangoSwapResponse response,
            RangoCrossChainOrder order,
            boolean approvalAlreadyConfirmed
    ) {
        this.quote = quote;
        this.response = response;
        this.order = order;
        this.approvalAlreadyConfirmed = approvalAlreadyConfirmed;
    }
}
