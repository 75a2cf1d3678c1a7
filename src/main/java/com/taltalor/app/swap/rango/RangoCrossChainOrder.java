/*
 * Mutable record of one Rango cross-chain swap. fromSwap builds it from a quote and the swap
 * response, and the mark, apply, fail and cancel methods then change its status and stamp
 * updatedAt as approval, submission and provider status polls arrive. Only cancel checks existing
 * state before overwriting the status, so the caller decides the order of calls. Fields are public
 * and unsynchronized.
 */
package com.taltalor.app.swap.rango;

import java.util.Locale;
import java.util.UUID;

import unnamed.GsonContext;

public final class RangoCrossChainOrder
{
    public String id;
    public String shortId;
    public String providerId;
    public String providerTitle;
    public String requestId;
    public String approvalTo;
    public String swapResponseJson;
    public RangoOrderStatus status;
    public String sourceTxHash;
    public String approvalTxHash;
    public String destinationTxHash;
    public String diagnosisUrl;
    public String failureReason;
    public String fromApi;
    public String toApi;
    public String fromBlockchain;
    public String toBlockchain;
    public String fromAddress;
    public String toAddress;
    public String fromSymbol;
    public String toSymbol;
    public int fromDecimals;
    public int toDecimals;
    public String fromAmountRaw;
    public String minimumOutputRaw;
    public String slippagePercent;
    public String explorerUrlsJson;
    public int sourceChainId;
    public long createdAt;
    public long updatedAt;
    public long lastCheckedAt;

    public static RangoCrossChainOrder fromSwap(RangoQuote quote, RangoSwapResponse response,
                                                String slippage, String sender, String recipient)
    {
        RangoCrossChainOrder order = new RangoCrossChainOrder();
        order.id = UUID.randomUUID().toString();
        // Short display id from the first UUID group, e.g. id 3f2a9c1e-... gives RG-3F2A9C1E; the
        // first eight characters never include a hyphen.
        order.shortId = "RG-" + order.id.substring(0, 8).toUpperCase(Locale.ROOT);
        order.providerId = quote.swapperId;
        order.providerTitle = quote.swapperTitle;
        order.fromApi = quote.from.apiValue();
        order.toApi = quote.to.apiValue();
        order.fromBlockchain = quote.from.blockchain;
        order.toBlockchain = quote.to.blockchain;
        order.fromSymbol = quote.from.symbol;
        order.toSymbol = quote.to.symbol;
        order.fromDecimals = quote.from.decimals;
        order.toDecimals = quote.to.decimals;
        order.fromAmountRaw = quote.fromAmountRaw;
        order.minimumOutputRaw = quote.minOutputAmountRaw;
        order.slippagePercent = slippage;
        order.sourceChainId = (int) RangoAssetCatalog.chainIdForBlockchain(order.fromBlockchain);
        order.fromAddress = sender;
        order.toAddress = recipient;
        order.requestId = response.requestId;
        // The Tron approval contract is used only when a Tron approval is required and its details
        // are present; otherwise the generic approveTo target is taken.
        order.approvalTo = response.transaction.requiresTronApproval() && response.transaction.tronApproval != null
                ? response.transaction.tronApproval.contractAddressHex
                : response.transaction.approveTo;
        order.swapResponseJson = response.rawJson;
        // Either kind of approval puts the order in APPROVAL_REQUIRED; with neither it goes
        // straight to READY_TO_SIGN.
        order.status = response.transaction.requiresApproval() || response.transaction.requiresTronApproval()
                ? RangoOrderStatus.APPROVAL_REQUIRED
                : RangoOrderStatus.READY_TO_SIGN;
        order.createdAt = System.currentTimeMillis();
        order.updatedAt = order.createdAt;
        return order;
    }

    /**
     * Replaces only the fields taken from the swap response and keeps id, quote data and
     * createdAt; the status is recomputed, so an earlier APPROVAL_SUBMITTED or SUBMITTED is
     * overwritten.
     */
    public void applyRefreshedSwap(RangoSwapResponse response)
    {
        requestId = response.requestId;
        approvalTo = response.transaction.requiresTronApproval() && response.transaction.tronApproval != null
                ? response.transaction.tronApproval.contractAddressHex
                : response.transaction.approveTo;
        swapResponseJson = response.rawJson;
        status = response.transaction.requiresApproval() || response.transaction.requiresTronApproval()
                ? RangoOrderStatus.APPROVAL_REQUIRED
                : RangoOrderStatus.READY_TO_SIGN;
        updatedAt = System.currentTimeMillis();
    }

    public void markApprovalSubmitted(String txHash)
    {
        approvalTxHash = txHash;
        status = RangoOrderStatus.APPROVAL_SUBMITTED;
        updatedAt = System.currentTimeMillis();
    }

    public void markSubmitted(String txHash)
    {
        sourceTxHash = txHash;
        status = RangoOrderStatus.SUBMITTED;
        updatedAt = System.currentTimeMillis();
    }

    public void applyStatus(RangoStatusResponse response)
    {
        long now = System.currentTimeMillis();
        updatedAt = now;
        lastCheckedAt = now;
        diagnosisUrl = response.diagnosisUrl;
        destinationTxHash = response.destinationTxHash;
        // Explorer links are replaced only when the response has some, so an empty poll keeps
        // earlier links, while diagnosisUrl and destinationTxHash above are overwritten even with
        // null.
        if (!response.explorerUrls.isEmpty()) explorerUrlsJson = new GsonContext().toJson(response.explorerUrls);
        // Compared after trimming and lowercasing, so "Success" and " FAILED " map the same way;
        // any other or missing value leaves the order RUNNING.
        String providerStatus = response.status == null ? "" : response.status.trim().toLowerCase(Locale.ROOT);
        if ("success".equals(providerStatus))
        {
            // A success that did not deliver the desired output is recorded as a refund, with the
            // output type kept as the reason.
            if ("DESIRED_OUTPUT".equalsIgnoreCase(response.outputType))
            {
                status = RangoOrderStatus.SUCCEEDED;
                failureReason = "";
            }
            else
            {
                status = RangoOrderStatus.REFUNDED;
                failureReason = response.outputType == null || response.outputType.isEmpty()
                        ? "Cross-chain route returned a non-desired output"
                        : response.outputType;
            }
        }
        else if ("failed".equals(providerStatus))
        {
            status = RangoOrderStatus.FAILED;
            failureReason = response.error == null || response.error.isEmpty() ? "Rango status failed" : response.error;
        }
        else
        {
            status = RangoOrderStatus.RUNNING;
        }
    }

    public void fail(String reason)
    {
        // A null reason is stored as an empty string.
        failureReason = reason == null ? "" : reason;
        status = RangoOrderStatus.FAILED;
        updatedAt = System.currentTimeMillis();
    }

    public void cancel()
    {
        // Once a non-blank source transaction hash is recorded, cancel does nothing and leaves
        // status and updatedAt untouched.
        if (sourceTxHash != null && !sourceTxHash.trim().isEmpty()) return;
        status = RangoOrderStatus.CANCELLED;
        updatedAt = System.currentTimeMillis();
    }
}
