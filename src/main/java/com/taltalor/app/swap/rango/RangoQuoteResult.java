/*
 * Pairs the sorted quotes with the diagnostic gathered while requesting them. Success means at
 * least one quote, and a null list becomes an empty one, so isSuccess never sees null.
 */
package com.taltalor.app.swap.rango;

import java.util.Collections;
import java.util.List;

/** Successful quotes plus the diagnostic evidence behind their absence or failure. */
public final class RangoQuoteResult {
    public final List<RangoQuote> quotes;
    public final RangoQuoteDiagnostic diagnostic;

    public RangoQuoteResult(List<RangoQuote> quotes, RangoQuoteDiagnostic diagnostic) {
        this.quotes = quotes == null ? Collections.emptyList() : Collections.unmodifiableList(quotes);
        this.diagnostic = diagnostic;
    }

    public boolean isSuccess() {
        return !quotes.isEmpty();
    }
}
