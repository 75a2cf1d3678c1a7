package com.taltalor.app.swap.lifi;

import java.util.Locale;
import java.util.UUID;

/**
 * Mutable record of one LI.FI cross-chain swap, stored as JSON by LifiOrderStore. Each state
 * change also refreshes updatedAt.
 */
public final class LifiCrossChainOrder
{
    public String id;
    public String shortId;
    public String quoteId;
    public String providerTool;
    public LifiOrderStatus status;
    public String approvalTxHash;
    public String sourceTxHash;
    public String destinationTxHash;
    public String explorerUrl;
    public String failureReason;
    public long fromChainId;
    public long toChainId;
    public String fromBlockchain;
    public String toBlockchain;
    public String fromAddress;
    public String toAddress;
    public String fromSymbol;
    public String toSymbol;
    public int fromDecimals;
    public int toDecimals;
    public String fromAmountRaw;
    public String toAmountMinRaw;
    public String slippagePercent;
    public long createdAt;
    public long updatedAt;
    public long lastCheckedAt;

    public static LifiCrossChainOrder fromQuote(LifiQuote quote, String sender, String recipient, String slippage)
    {
        LifiCrossChainOrder order = new LifiCrossChainOrder();
        order.id = UUID.randomUUID().toString();
        // Short id is "LF-" plus the first eight UUID characters in upper case, for example
        // "LF-1A2B3C4D".
        order.shortId = "LF-" + order.id.substring(0, 8).toUpperCase(Locale.ROOT);
        order.quoteId = quote.id;
        order.providerTool = quote.tool;
        order.fromChainId = quote.from.chainId;
        order.toChainId = quote.to.chainId;
        order.fromBlockchain = quote.from.blockchain;
        order.toBlockchain = quote.to.blockchain;
        order.fromSymbol = quote.from.symbol;
        order.toSymbol = quote.to.symbol;
        order.fromDecimals = quote.from.decimals;
        order.toDecimals = quote.to.decimals;
        order.fromAmountRaw = quote.fromAmountRaw;
        order.toAmountMinRaw = quote.toAmountMinRaw;
        order.slippagePercent = slippage;
        order.fromAddress = sender;
        order.toAddress = recipient;
        order.status = LifiOrderStatus.CREATED;
        order.createdAt = System.currentTimeMillis();
        order.updatedAt = order.createdAt;
        return order;
    }

    /**
     * Takes over the hashes and explorer link the status reports (blank ones keep the stored
     * value) and maps LI.FI's status and substatus onto the order. Anything not final keeps the
     * order RUNNING.
     */
    public void applyStatus(LifiStatusResponse response)
    {
        long now = System.currentTimeMillis();
        updatedAt = now;
        lastCheckedAt = now;
        if (!response.sendingTxHash.isEmpty()) sourceTxHash = response.sendingTxHash;
        if (!response.receivingTxHash.isEmpty()) destinationTxHash = response.receivingTxHash;
        if (!response.lifiExplorerLink.isEmpty()) explorerUrl = response.lifiExplorerLink;

        if ("DONE".equalsIgnoreCase(response.status))
        {
            if ("COMPLETED".equalsIgnoreCase(response.substatus))
            {
                status = LifiOrderStatus.COMPLETED;
                failureReason = "";
            }
            else if ("PARTIAL".equalsIgnoreCase(response.substatus))
            {
                status = LifiOrderStatus.PARTIAL;
                failureReason = response.substatusMessage;
            }
            else
            {
                // Done without the asked-for output means the funds went back to the sender.
                status = LifiOrderStatus.REFUNDED;
                failureReason = response.substatusMessage.isEmpty() ? response.substatus : response.substatusMessage;
            }
        }
        else if ("FAILED".equalsIgnoreCase(response.status))
        {
            status = LifiOrderStatus.FAILED;
            failureReason = response.substatusMessage.isEmpty() ? "LI.FI status failed" : response.substatusMessage;
        }
        else
        {
            status = LifiOrderStatus.RUNNING;
        }
    }

    public void cancel()
    {
        // Once a source transaction hash is recorded, cancellation silently does nothing.
        if (sourceTxHash != null && !sourceTxHash.trim().isEmpty()) return;
        status = LifiOrderStatus.CANCELLED;
        updatedAt = System.currentTimeMillis();
    }
}
