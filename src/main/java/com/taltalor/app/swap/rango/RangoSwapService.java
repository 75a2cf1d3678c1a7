/*
 * Creates and re-creates swap transactions for a quote and records each one as a saved cross-chain
 * order. prepare and refreshTransaction wrap the work in deferred tasks, and the static run
 * methods reach the private prepareSwap and refreshPreparedSwap. Both paths go through createSwap,
 * which checks slippage before calling the API, and both validate the reply before the order is
 * saved. A refresh reuses the amount, slippage and addresses stored on the order and refuses a
 * route whose minimum output is below the one already confirmed.
 */
package com.taltalor.app.swap.rango;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.inject.Inject;

import org.json.JSONObject;

import unnamed.Deferred;
import unnamed.TaskRunner;
import unnamed.MultiArgLambdaTask;

public final class RangoSwapService {
    private final RangoOrderStore orderStore;

    @Inject
    public RangoSwapService(RangoOrderStore orderStore) {
        this.orderStore = orderStore;
    }

    public static RangoPreparedSwap runRefreshTransaction(RangoSwapService service, RangoPreparedSwap previous) {
        return service.refreshPreparedSwap(previous);
    }

    public static RangoPreparedSwap runPrepare(RangoSwapService service, RangoQuote quote,
                                               String fromAddress, String toAddress,
                                               String slippagePercent) {
        return service.prepareSwap(quote, fromAddress, toAddress, slippagePercent);
    }

    /**
     * Parameter order differs from the task arguments: slippage comes second here but last in the
     * MultiArgLambdaTask and in runPrepare.
     */
    public Deferred prepare(RangoQuote quote,
                               String slippagePercent,
                               String fromAddress,
                               String toAddress) {
        MultiArgLambdaTask task = new MultiArgLambdaTask(this, quote, fromAddress, toAddress, slippagePercent, 5);
        return new Deferred(task, 3);
    }

    /**
     * The quote and addresses are checked before any API call, and the reply is checked before an
     * order exists, so a rejected swap leaves nothing saved. The result is built with false,
     * unlike the true of a refresh.
     */
    private RangoPreparedSwap prepareSwap(RangoQuote quote, String fromAddress,
                                          String toAddress, String slippagePercent) {
        RangoExecutionPolicy.validateQuote(quote, fromAddress, toAddress);
        RangoSwapResponse response = createSwap(quote, quote.fromAmountRaw, slippagePercent, fromAddress, toAddress);
        RangoExecutionPolicy.validateSwap(quote, response, fromAddress, toAddress);
        RangoCrossChainOrder order = RangoCrossChainOrder.fromSwap(
                quote, response, slippagePercent, fromAddress, toAddress);
        orderStore.save(order);
        log("prepared", order, "");
        return new RangoPreparedSwap(quote, response, order, false);
    }

    public Deferred refreshAfterApproval(RangoPreparedSwap previous) {
        return refreshTransaction(previous);
    }

    public Deferred refreshTransaction(RangoPreparedSwap previous) {
        TaskRunner task = new TaskRunner(18, this, previous);
        return new Deferred(task, 3);
    }

    /**
     * Mutates and re-saves the same order object held by previous instead of creating a new one;
     * the returned swap carries the original quote and true.
     */
    private RangoPreparedSwap refreshPreparedSwap(RangoPreparedSwap previous) {
        if (previous == null || previous.order == null || previous.quote == null) {
            throw new IllegalArgumentException("No active Rango order");
        }
        RangoCrossChainOrder order = previous.order;
        RangoSwapResponse response = createSwap(previous.quote, order.fromAmountRaw,
                order.slippagePercent, order.fromAddress, order.toAddress);
        RangoExecutionPolicy.validateSwap(previous.quote, response, order.fromAddress, order.toAddress);
        // Runs before applyRefreshedSwap so that a worse route never overwrites the stored order.
        guardRefreshedMinimum(order, response);
        order.applyRefreshedSwap(response);
        orderStore.save(order);
        log("refreshed-after-approval", order, "");
        return new RangoPreparedSwap(previous.quote, response, order, true);
    }

    private RangoSwapResponse createSwap(RangoQuote quote, String fromAmountRaw,
                                         String slippagePercent, String fromAddress,
                                         String toAddress) {
        // Accepts 0.1 to 5 inclusive: "0.05" and "5.01" are rejected and "5" passes. Text that is
        // not a number throws NumberFormatException from the BigDecimal constructor before any API
        // call.
        BigDecimal slippage = new BigDecimal(slippagePercent);
        if (slippage.compareTo(BigDecimal.valueOf(0.1)) < 0
                || slippage.compareTo(BigDecimal.valueOf(5L)) > 0) {
            throw new IllegalArgumentException("Rango slippage is outside the allowed range");
        }
        JSONObject payload = RangoApiClient.swap(quote.from, quote.to, fromAmountRaw,
                slippagePercent, quote.swapperId, fromAddress, toAddress, false);
        return RangoSwapResponse.parse(payload);
    }

    /**
     * Skips the check when either minimum is null or blank. Otherwise both must parse as plain
     * integers: a floor of 1000 against a refreshed 990 throws, 1000 passes, and a decimal such as
     * 1.5 is reported as invalid.
     */
    public static void guardRefreshedMinimum(RangoCrossChainOrder order, RangoSwapResponse response) {
        String floorRaw = order.minimumOutputRaw;
        if (floorRaw == null || floorRaw.trim().isEmpty()) return;
        String refreshedRaw = response.minimumOutputAmount;
        if (refreshedRaw == null || refreshedRaw.trim().isEmpty()) return;
        try {
            if (new BigInteger(response.minimumOutputAmount)
                    .compareTo(new BigInteger(order.minimumOutputRaw)) < 0) {
                throw new IllegalStateException(
                        "Rango refreshed route is below the confirmed minimum");
            }
        } catch (NumberFormatException error) {
            throw new IllegalStateException("Rango refreshed route minimum is invalid", error);
        }
    }

    public void save(RangoCrossChainOrder order) {
        orderStore.save(order);
    }

    public void log(String event, RangoCrossChainOrder order, String detail) {
    }
}
