/*
 * Pairs a quote with its derived details and stamps them with the creation time and an expiry
 * QUOTE_TTL_MS (30 seconds) later.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Quote;

public final class SwapQuoteResult
{
    public static final long QUOTE_TTL_MS = 30_000;

    public final Quote quote;
    public final SwapQuoteDetails details;
    public final long createdAt;
    public final long expiresAt;

    public SwapQuoteResult(Quote quote, SwapQuoteDetails details)
    {
        this.quote = quote;
        this.details = details;
        this.createdAt = System.currentTimeMillis();
        this.expiresAt = createdAt + QUOTE_TTL_MS;
    }

    public boolean isExpired()
    {
        // Strict comparison: the result still counts as valid at exactly expiresAt.
        return System.currentTimeMillis() > expiresAt;
    }
}
