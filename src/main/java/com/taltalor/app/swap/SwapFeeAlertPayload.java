/*
 * Turns a swap order and its fee reconciliation result into one flat JSON object string for the
 * operator alert upload. Either argument may be null, and then its keys are left out. Null strings
 * inside are written as empty strings, so each string key holds a value.
 */
package com.taltalor.app.swap;

import unnamed.JsonObject;

public final class SwapFeeAlertPayload
{
    private SwapFeeAlertPayload()
    {
    }

    public static String build(SwapOrder order, SwapFeeReconciliationResult result)
    {
        JsonObject payload = new JsonObject();
        if (order != null)
        {
            payload.putString("shortOrderId", safe(order.shortId));
            payload.putString("quoteId", safe(order.quoteId));
            // Chain ids are written as JSON numbers, not strings.
            payload.putNumber("fromChainId", order.fromChainId);
            payload.putNumber("toChainId", order.toChainId);
            payload.putString("sourceTxHash", safe(order.sourceTxHash));
            payload.putString("feeToken", safe(order.platformFeeTokenSymbol));
            payload.putString("orderFeeAmountRaw", safe(order.platformFeeAmountRaw));
            payload.putString("partnerFeeAmountRaw", safe(order.feePartnerAmountRaw));
        }

        if (result != null)
        {
            // A null status is written as an empty string, not as a null.
            payload.putString("status", result.status == null ? "" : result.status.name());
            payload.putString("expectedAmount", safe(result.expectedAmount));
            payload.putString("observedAmount", safe(result.observedAmount));
            payload.putString("message", safe(result.message));
        }

        return payload.toString();
    }

    private static String safe(String value)
    {
        return value == null ? "" : value;
    }
}
