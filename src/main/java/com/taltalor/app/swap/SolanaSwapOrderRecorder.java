/*
 * Creates, updates and persists Solana swap orders. buildOrder snapshots a quote into a new
 * SwapOrder, and the other methods change an order and then route it through save. save stores the
 * order and at once enqueues the order-status scheduler, so each state change triggers a status
 * pass.
 */
package com.taltalor.app.swap;

import android.content.Context;

import com.taltalor.app.swap.JupiterSwapService.Quote;

import java.util.Locale;
import java.util.UUID;

import unnamed.SolanaTokenInfo;
import unnamed.SolanaAddressUtils;
import unnamed.TokenRegistry;

public final class SolanaSwapOrderRecorder {
    private SolanaSwapOrderRecorder() {
    }

    /** Snapshots the quote into a new pending order. */
    public static SwapOrder buildOrder(
            String walletAddress,
            Quote quote,
            String fromTokenSymbol,
            String toTokenSymbol,
            int platformFeeBps,
            String platformFeeRecipient
    ) {
        SwapOrder order = new SwapOrder();
        order.id = UUID.randomUUID().toString();
        // The short id comes from a second, independent UUID, not from id: its first 8 characters
        // uppercased, for example "SW-3F2A9C1B".
        order.shortId = "SW-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        order.quoteId = order.id;
        order.fromChainId = 89999L;
        order.toChainId = 89999L;
        order.fromTokenAddress = quote.inputMint;
        order.toTokenAddress = quote.outputMint;
        order.fromTokenSymbol = fromTokenSymbol;
        order.toTokenSymbol = toTokenSymbol;
        order.fromAmount = quote.inAmountRaw;
        order.toAmountMin = quote.minAmountOutRaw;
        order.walletAddress = walletAddress;
        order.platformFeeBps = platformFeeBps;
        order.platformFeeRecipient = platformFeeRecipient;
        order.platformFeeTokenAddress = quote.outputMint;
        order.platformFeeTokenSymbol = toTokenSymbol;
        // Decimals for the fee token come from SolanaAddressUtils.TOKENS first, matched against
        // the trimmed mint: the one address compared here gives 9 and every other listed token
        // gives 6. Otherwise TokenRegistry is tried, and 0 remains if the mint is null or unknown
        // there.
        int outputDecimals = 0;
        if (quote.outputMint != null) {
            for (SolanaTokenInfo token : SolanaAddressUtils.TOKENS) {
                if (token.address.equals(quote.outputMint.trim())) {
                    outputDecimals =
                            "So11111111111111111111111111111111111111112".equals(token.address) ? 9 : 6;
                    break;
                }
            }
        }
        if (outputDecimals == 0) {
            SolanaTokenInfo outputToken = TokenRegistry.getTokenByAddress(quote.outputMint);
            if (outputToken != null) {
                outputDecimals = outputToken.decimals;
            }
        }
        order.platformFeeTokenDecimals = outputDecimals;
        order.platformFeeAmountRaw = quote.platformFeeAmountRaw;
        // New orders start pending approval with no failure, reconciliation pending, and createdAt
        // equal to updatedAt.
        order.feeReconciliationStatus = SwapFeeReconciliationStatus.PENDING.name();
        order.integrator = "jupiter";
        order.status = SwapOrderStatus.PENDING_APPROVAL;
        order.failureType = SwapFailureType.NONE;
        order.quoteJson = quote.rawJson;
        order.createdAt = System.currentTimeMillis();
        order.updatedAt = order.createdAt;
        return order;
    }

    public static void markSubmitted(Context context, SwapOrder order, String txHash) {
        order.markSubmitted(txHash);
        save(context, order);
    }

    public static void markFailed(Context context, SwapOrder order, String message) {
        order.fail(message);
        save(context, order);
    }

    public static void updateFeeObserved(Context context, SwapOrder order, String feeObservedAmountRaw) {
        // Any new observed amount resets reconciliation to PENDING and bumps updatedAt before
        // saving.
        order.feeObservedAmountRaw = feeObservedAmountRaw;
        order.feeReconciliationStatus = SwapFeeReconciliationStatus.PENDING.name();
        order.updatedAt = System.currentTimeMillis();
        save(context, order);
    }

    public static void save(Context context, SwapOrder order) {
        new SwapOrderStore(context).save(order);
        SwapOrderStatusScheduler.enqueueNow(context);
    }
}
