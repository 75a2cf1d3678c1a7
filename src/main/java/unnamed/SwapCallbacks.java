/*
 * Routes the results of swap-related asynchronous work back into a SwapViewModel. One class serves
 * as every callback, and the kind fixed at construction picks which branch of accept handles the
 * value. Successful loads of connections, quotes and approvals update the model's fields and post
 * to its live values. Failures log, post an error code, reset the approval, or mark the current
 * order failed. A loaded quote also saves a new order and may request an approval.
 */
package unnamed;

import com.taltalor.app.entity.lifi.Action;
import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapExecutionPreview;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapQuoteDetails;
import com.taltalor.app.swap.SwapQuoteResult;

import java.math.BigInteger;
import java.util.List;
import java.util.Objects;

public final class SwapCallbacks implements ThrowingConsumer
{
   /**
    * 0 is connections, 1 a connections error, 2 a quote, 3 a quote error, 4 an approval, 5 an
    * approval error and 6 an order failure. Any other value treats data as a simulation failure.
    */
   public final int kind;
   public final SwapViewModel owner;

   public SwapCallbacks(SwapViewModel owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object data) {
      int i = this.kind;
      SwapViewModel model = this.owner;
      switch (i) {
         case 0:

            List connectionList = (List)data;
            model.connectionsLiveData.postValue(connectionList);
            model.progressLiveData.postValue(new LoadingEvent());
            return;

         case 1:

            Throwable thr1 = (Throwable)data;
            model.progressLiveData.postValue(new LoadingEvent());

            String msg1 = thr1.getMessage();
            // A throwable without a message makes requireNonNull throw instead of reporting error
            // 7.
            Objects.requireNonNull(msg1);

            model.postError(7, msg1);
            return;

         case 2:

            SwapQuoteResult result = (SwapQuoteResult)data;
            Quote quote = result.quote;
            model.currentQuote = result;
            // The order is built from the quote's source address and saved before anything is
            // posted.
            SwapOrder order = model.currentOrder = SwapOrder.fromQuote(result, quote.action.fromAddress);
            model.orderStore.save(order);
            model.quoteDetailsLiveData.postValue(result.details);
            LiveValue previewLiveData = model.previewLiveData;
            Quote loadedQuote = result.quote;
            Action action = loadedQuote.action;
            Token fromToken = action.fromToken;
            Token toToken = action.toToken;
            // Both the estimated and the minimum amounts are scaled by the destination token's
            // decimals.
            String toAmount = AmountFormatter.format((int) toToken.decimals, loadedQuote.estimate.toAmount);
            String toAmountMin = AmountFormatter.format((int) toToken.decimals, result.quote.estimate.toAmountMin);
            String gasCost = GasCostFormatter.formatGasCosts(result.quote.estimate.gasCosts);
            SwapQuoteDetails details = result.details;
            String warning = details.warning;
            // For the notice below: with warning "High impact" and slippage "0.5%", the two texts
            // are joined with " | Slippage ". An empty or null warning gives "Slippage 0.5%". A
            // null slippage, or one containing "Unknown", passes the warning through unchanged,
            // possibly null.
            String slippageDisplay = details.slippageDisplay;
            // Combine the warning with the slippage text when the slippage is known
            String notice = slippageDisplay != null && !slippageDisplay.contains("Unknown")
                    ? warning != null && !warning.isEmpty()
                    ? HashCombiner.combine(warning, " | Slippage ").append(result.details.slippageDisplay).toString()
                    : "Slippage " + result.details.slippageDisplay : warning;
            SwapQuoteDetails previewDetails;
            previewLiveData.postValue(new SwapExecutionPreview(model.formatTokenBalance(fromToken), toAmount, toAmountMin, gasCost,
                    (previewDetails = result.details).platformFeeDisplay, previewDetails.priceImpactDisplay,
                    previewDetails.slippageDisplay, notice));
            model.quoteLiveData.postValue(result.quote);
            model.trackEvent("swap_quote_loaded", "status", "success");
            // When no approval is needed, any earlier approval is cleared and null is posted, so
            // observers see no stale approval.
            if (!result.details.approvalRequired) {
               model.currentApproval = null;
               model.statusLiveData.postValue(null);
            } else {
               Chain chain = (Chain) model.chains.get(result.quote.action.fromChainId);
               Action approvalAction = result.quote.action;
               // fromAmount is parsed as a base-10 BigInteger; a non-numeric string throws before
               // the progress event below is posted.
               model.requestApproval(approvalAction.fromChainId, approvalAction.fromToken.address, approvalAction.fromAddress,
                       result.details.approvalAddress, new BigInteger(result.quote.action.fromAmount),
                       result.details.approvalResetRequired);
            }
            model.progressLiveData.postValue(new LoadingEvent());
            return;

         case 3:

            Throwable errorThr = (Throwable)data;
            String msg3 = errorThr.getMessage();
            Objects.requireNonNull(msg3);
            model.postError(8, msg3);
            return;

         case 4:

            SwapApproval approval = model.currentApproval = (SwapApproval)data;
            model.statusLiveData.postValue(approval);
            return;

         case 5:

            // The failure is only logged, and the approval is reset as in the no-approval path of
            // kind 2.
            Throwable approvalError = (Throwable)data;
            TimberLog.log(approvalError);

            model.currentApproval = null;
            model.statusLiveData.postValue(null);
            return;


         case 6:
            Throwable executionThr = (Throwable)data;

            TimberLog.log(executionThr);

            // An existing order is marked failed with the throwable's message and saved again;
            // without one, the failure is only logged.
            if (model.currentOrder != null) {
               model.currentOrder.fail(executionThr.getMessage());
               model.orderStore.save(model.currentOrder);
            }
            return;

         default:
            Throwable previewThr = (Throwable)data;

            // A null throwable still reports, using a fixed message.
            String msg = previewThr == null
                    ? "Transaction simulation failed"
                    : previewThr.getMessage();

            model.handleSimulationFailure(msg);
            return;
      }

   }
}
