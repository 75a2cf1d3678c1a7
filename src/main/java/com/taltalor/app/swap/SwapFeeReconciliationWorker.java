/*
 * Background job that reconciles each stored swap order that has a source transaction and a
 * nonzero platform fee, skipping orders already MATCHED. For each order it gets the on-chain
 * result from SwapFeeReconciliationService and a partner portal fee report. It merges the two
 * through SwapFeeReconciliationEvaluator and saves the combined status, observed amount and time
 * on the order. It then logs an analytics event and raises a notification for MISMATCH or FAILED.
 */
package com.taltalor.app.swap;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.RemoteConfig;

public final class SwapFeeReconciliationWorker extends Worker {
    public SwapFeeReconciliationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // When the flag is off nothing is checked, yet success is returned so the run is not
        // reported as failed.
        if (!RemoteConfig.isFeatureEnabled(getApplicationContext(), "feeReconciliationEnabled", true)) {
            return Result.success();
        }

        SwapOrderStore store = new SwapOrderStore(getApplicationContext());
        SwapFeeReconciliationService reconciliationService = new SwapFeeReconciliationService();
        SwapPartnerPortalClient portalClient = new SwapPartnerPortalClient();
        for (SwapOrder order : store.getAll()) {
            // Orders already MATCHED are never rechecked; PENDING, MISMATCH, UNKNOWN and FAILED
            // orders are tried again on each run.
            if (order == null
                    || order.sourceTxHash == null
                    || order.sourceTxHash.trim().isEmpty()
                    || hasNoPlatformFee(order)
                    || SwapFeeReconciliationStatus.MATCHED.name().equals(order.feeReconciliationStatus)) {
                continue;
            }

            SwapFeeReconciliationResult onChainResult = (SwapFeeReconciliationResult)
                    reconciliationService.reconcile(order).blockingGet();
            SwapPartnerFeeReport partnerReport;
            try {
                // A thrown portal error is replaced by an unavailable report, so one failing
                // request does not stop the remaining orders.
                partnerReport = (SwapPartnerFeeReport) portalClient.getFeeReport(order).blockingGet();
            } catch (RuntimeException ex) {
                partnerReport = SwapPartnerFeeReport.unavailable(
                        "Partner Portal request failed; will retry on the next reconciliation cycle.");
            }
            order.feePartnerAmountRaw = partnerReport.amountRaw;
            SwapFeeReconciliationResult result = SwapFeeReconciliationEvaluator.combine(order, onChainResult, partnerReport);
            // The stored status comes from the combined result, not from the on-chain result
            // alone.
            order.feeReconciliationStatus = result.status.name();
            order.feeObservedAmountRaw = result.observedAmount;
            order.feeReconciliationTime = System.currentTimeMillis();
            store.save(order);

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("status", result.status.name().toLowerCase(Locale.ROOT));
            AnalyticsLogger.logFilteredEvent(getApplicationContext(), "swap_fee_reconciliation", properties);
            if (result.status == SwapFeeReconciliationStatus.MISMATCH
                    || result.status == SwapFeeReconciliationStatus.FAILED) {
                SwapFeeReconciliationNotifier.notifyMismatch(getApplicationContext(), order, result);
            }
        }
        return Result.success();
    }

    /**
     * A missing, blank or exactly "0" fee means there is nothing to reconcile.
     */
    private static boolean hasNoPlatformFee(SwapOrder order) {
        if (order.platformFeeAmountRaw == null) return true;
        String trimmed = order.platformFeeAmountRaw.trim();
        return trimmed.isEmpty() || "0".equals(trimmed);
    }
}
