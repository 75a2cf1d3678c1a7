/*
 * Sorts a free-text swap error message into a SwapFailureType by lowercase substring tests run in
 * a fixed order, and says which of those types may be retried.
 */
package com.taltalor.app.swap;

import java.util.Locale;

public final class SwapFailureClassifier
{
    private SwapFailureClassifier()
    {
    }

    public static SwapFailureType classify(String message)
    {
        // A null message cannot be inspected, so it falls straight to UNKNOWN.
        if (message == null)
            return SwapFailureType.UNKNOWN;

        // Locale.ROOT keeps lowercasing the same on every device, so a locale such as Turkish
        // cannot change the letters being matched.
        String lower = message.toLowerCase(Locale.ROOT);
        // The first matching test wins, so order matters: "approve failed: execution reverted"
        // becomes ALLOWANCE, because the allowance test runs before the revert test.
        if (lower.contains("user rejected") || lower.contains("cancelled") || lower.contains("canceled"))
            return SwapFailureType.USER_REJECTED;

        if (lower.contains("insufficient funds") || lower.contains("insufficient balance"))
            return SwapFailureType.INSUFFICIENT_FUNDS;

        if (lower.contains("nonce too low") || lower.contains("replacement transaction underpriced"))
            return SwapFailureType.NONCE_TOO_LOW;

        if (lower.contains("allowance") || lower.contains("approve"))
            return SwapFailureType.ALLOWANCE;

        if (lower.contains("execution reverted") || lower.contains("revert"))
            return SwapFailureType.TRANSACTION_REVERT;

        if (lower.contains("timeout") || lower.contains("network") || lower.contains("failed to connect"))
            return SwapFailureType.NETWORK;

        if (lower.contains("quote expired"))
            return SwapFailureType.QUOTE_EXPIRED;

        if (lower.contains("simulation"))
            return SwapFailureType.SIMULATION_FAILED;

        return SwapFailureType.UNKNOWN;
    }

    /**
     * Only these three types give true; NONE, UNKNOWN and the rest give false.
     */
    public static boolean isRetryable(SwapFailureType type)
    {
        return type == SwapFailureType.NETWORK
                || type == SwapFailureType.NONCE_TOO_LOW
                || type == SwapFailureType.QUOTE_EXPIRED;
    }
}
