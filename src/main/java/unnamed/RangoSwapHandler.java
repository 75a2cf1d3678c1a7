/*
 * Routes the results of a swap view model's asynchronous steps back into that view model, with the
 * step chosen by the type code given at construction. As a consumer it handles successes
 * (receipts, prepared swaps, approval messages) by advancing or publishing the swap. It handles
 * errors by clearing the signing flag, publishing an error event or failing the swap. As a
 * function it runs a per-chain check on a prepared swap and passes it on unchanged, or marks the
 * order failed, saves it and rethrows.
 */
package unnamed;

import com.taltalor.app.swap.SwapReceipt;
import com.taltalor.app.swap.SwapReceiptStatus;
import com.taltalor.app.swap.rango.RangoBitcoinPsbtPolicy;
import com.taltalor.app.swap.rango.RangoExecutionEvent;
import com.taltalor.app.swap.rango.RangoPreparedSwap;

public final class RangoSwapHandler implements ThrowingConsumer, ThrowingFunction {
    public final RangoSwapViewModel viewModel;

    /**
     * Branch selector shared by both methods: apply handles 7, 10, 13 and 18 explicitly and runs
     * the estimate step for any other code, while accept treats any code it has no case for, such
     * as 23 or anything above 24, as a signing failure.
     */
    public final int type;

    public RangoSwapHandler(RangoSwapViewModel rangoSwapViewModel, int i) {
        this.type = i;
        this.viewModel = rangoSwapViewModel;
    }

    /**
     * The runtime type of obj must match the branch (a receipt, a coded message, a prepared swap
     * or a Throwable); a mismatch throws ClassCastException.
     */
    @Override // ThrowingConsumer
    public final void accept(Object obj) {
        String messageOrder;
        String bitcoinOrder;
        String tronOrder;
        switch (this.type) {
            case 0:
                SwapReceipt swapReceipt = (SwapReceipt) obj;
                int i = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap = this.viewModel;
                rangoSwap.getClass();
                // Any status other than CONFIRMED fails the swap; a confirmed approval starts
                // approval polling with argument 0.
                if (swapReceipt.status != SwapReceiptStatus.CONFIRMED) {
                    rangoSwap.failSwap("Token approval transaction failed");
                    return;
                } else {
                    rangoSwap.pollApprovalStatus(0);
                    return;
                }
            case 1:
                Throwable error = (Throwable) obj;
                // Signing failures clear the signing flag first, then log with the order's short
                // id, or "-" when no swap has been prepared yet, and fail the swap with the
                // error's own message, which getMessage may return as null.
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                RangoPreparedSwap swap = this.viewModel.preparedSwap;
                if (swap != null) {
                    tronOrder = swap.order.shortId;
                } else {
                    tronOrder = "-";
                }
                Object[] args = {tronOrder};
                AppLoggers.log.w(error, "Rango TRON signing or broadcast failed order=%s", args);
                this.viewModel.failSwap(error.getMessage());
                return;
            // Same as case 1; only the log text differs.
            case 2:
                Throwable error2 = (Throwable) obj;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                RangoPreparedSwap swap2 = this.viewModel.preparedSwap;
                if (swap2 != null) {
                    messageOrder = swap2.order.shortId;
                } else {
                    messageOrder = "-";
                }
                Object[] args2 = {messageOrder};
                AppLoggers.log.w(error2, "Rango SOL signing or broadcast failed order=%s", args2);
                this.viewModel.failSwap(error2.getMessage());
                return;
            // Same as cases 1 and 2, with its own log text.
            case 3:
                Throwable error3 = (Throwable) obj;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                RangoPreparedSwap swap3 = this.viewModel.preparedSwap;
                if (swap3 != null) {
                    bitcoinOrder = swap3.order.shortId;
                } else {
                    bitcoinOrder = "-";
                }
                Object[] args3 = {bitcoinOrder};
                AppLoggers.log.w(error3, "Rango BTC signing or broadcast failed order=%s", args3);
                this.viewModel.failSwap(error3.getMessage());
                return;
            // The receipt error is logged, but failSwap gets a fixed reason instead of the
            // exception's text.
            case 4:
                Throwable error4 = (Throwable) obj;
                int i2 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap2 = this.viewModel;
                rangoSwap2.getClass();
                Object[] args4 = new Object[0];
                AppLoggers.log.w(error4, "Rango approval receipt unavailable", args4);
                rangoSwap2.failSwap("Token approval confirmation was not available");
                return;
            case 5:
                CodedMessage approved = (CodedMessage) obj;
                int i3 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap3 = this.viewModel;
                // Only code 2 lets the swap go on to transaction polling; any other code fails it
                // with the message appended to a fixed prefix.
                if (approved.code != 2) {
                    rangoSwap3.failSwap("Tron approval failed: ".concat(approved.message));
                    return;
                } else {
                    rangoSwap3.pollTransactionStatus(0);
                    return;
                }
            // The error is neither logged nor passed on; only the fixed reason reaches failSwap.
            case 6:
                Throwable error5 = (Throwable) obj;
                int i4 = RangoSwapViewModel.DEFAULT_CODE;
                this.viewModel.failSwap("Tron approval confirmation was not available");
                return;
            // Success of a preparation step: the prepared swap is stored on the view model before
            // the prepared event is published, so the view model already holds it when the event
            // goes out, and isCancelled is reset so the new swap starts uncancelled.
            case 8:
                RangoPreparedSwap rangoPreparedSwap = (RangoPreparedSwap) obj;
                RangoSwapViewModel rangoSwap4 = this.viewModel;
                rangoSwap4.preparedSwap = rangoPreparedSwap;
                rangoSwap4.isCancelled = false;
                rangoSwap4.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.prepared(rangoPreparedSwap));
                return;
            // Failure of a preparation step: unlike the signing cases, the swap is not failed; the
            // cancel flag is reset, the signing flag cleared and an error event published.
            case 9:
                Throwable error6 = (Throwable) obj;
                this.viewModel.isCancelled = false;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.error(error6));
                return;
            // Same handling as case 8.
            case 11:
                RangoPreparedSwap rangoPreparedSwap2 = (RangoPreparedSwap) obj;
                RangoSwapViewModel rangoSwap5 = this.viewModel;
                rangoSwap5.preparedSwap = rangoPreparedSwap2;
                rangoSwap5.isCancelled = false;
                rangoSwap5.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.prepared(rangoPreparedSwap2));
                return;
            // Same handling as case 9.
            case 12:
                Throwable error7 = (Throwable) obj;
                this.viewModel.isCancelled = false;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.error(error7));
                return;
            // Same handling as case 8.
            case 14:
                RangoPreparedSwap rangoPreparedSwap3 = (RangoPreparedSwap) obj;
                RangoSwapViewModel rangoSwap6 = this.viewModel;
                rangoSwap6.preparedSwap = rangoPreparedSwap3;
                rangoSwap6.isCancelled = false;
                rangoSwap6.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.prepared(rangoPreparedSwap3));
                return;
            // Same handling as case 9.
            case 15:
                Throwable error8 = (Throwable) obj;
                this.viewModel.isCancelled = false;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.error(error8));
                return;
            // Like case 8, but also records whether the prepared transaction needs a token
            // approval, set before the event goes out.
            case 16:
                RangoPreparedSwap rangoPreparedSwap4 = (RangoPreparedSwap) obj;
                RangoSwapViewModel rangoSwap7 = this.viewModel;
                rangoSwap7.preparedSwap = rangoPreparedSwap4;
                rangoSwap7.approvalRequired = rangoPreparedSwap4.response.transaction.requiresApproval();
                rangoSwap7.isCancelled = false;
                rangoSwap7.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.prepared(rangoPreparedSwap4));
                return;
            // Same handling as case 9.
            case 17:
                Throwable error9 = (Throwable) obj;
                this.viewModel.isCancelled = false;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.error(error9));
                return;
            // These four codes fail the swap with the error's message and leave the signing flag
            // as it is.
            case 19:
                Throwable error10 = (Throwable) obj;
                int i5 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap8 = this.viewModel;
                rangoSwap8.getClass();
                rangoSwap8.failSwap(error10.getMessage());
                return;
            case 20:
                Throwable error11 = (Throwable) obj;
                int i6 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap9 = this.viewModel;
                rangoSwap9.getClass();
                rangoSwap9.failSwap(error11.getMessage());
                return;
            case 21:
                Throwable error12 = (Throwable) obj;
                int i7 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap10 = this.viewModel;
                rangoSwap10.getClass();
                rangoSwap10.failSwap(error12.getMessage());
                return;
            case 22:
                Throwable error13 = (Throwable) obj;
                int i8 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel rangoSwap11 = this.viewModel;
                rangoSwap11.getClass();
                rangoSwap11.failSwap(error13.getMessage());
                return;
            // Like case 8, except that isCancelled is left unchanged.
            case 24:
                RangoPreparedSwap rangoPreparedSwap5 = (RangoPreparedSwap) obj;
                RangoSwapViewModel rangoSwap12 = this.viewModel;
                rangoSwap12.preparedSwap = rangoPreparedSwap5;
                rangoSwap12.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.eventLiveData.setValue(RangoExecutionEvent.prepared(rangoPreparedSwap5));
                return;
            // Covers every code without its own case, including 7, 10, 13 and 18 if an instance
            // built with one of those is used as a consumer.
            default:
                Throwable error14 = (Throwable) obj;
                this.viewModel.signingLiveData.setValue(Boolean.FALSE);
                this.viewModel.failSwap(error14.getMessage());
                return;
        }
    }

    /**
     * Each branch returns the same prepared swap it received, so a downstream chain continues with
     * it. On any exception the order is marked failed with the error message and saved through
     * swapService before the exception is rethrown, so the stored order records the failure even
     * though the caller sees the error.
     */
    @Override // ThrowingFunction
    public final Object apply(Object obj) throws Exception {
        switch (this.type) {
            case 7:
                final int i = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel this$0 = this.viewModel;
                RangoPreparedSwap prepared = (RangoPreparedSwap) obj;
                this$0.getClass();
                try {
                    // The review result is kept on the view model as the pending sign request; it
                    // is assigned only if review returns, so a rejected transaction leaves the
                    // previous value in place.
                    PsbtReview review = this$0.pendingSignRequest = RangoBitcoinPsbtPolicy.review(prepared.response.transaction, this$0.statusMessage);
                    Object[] args = {prepared.order.shortId, Integer.valueOf(review.inputCount)};
                    return prepared;
                } catch (Exception error) {
                    prepared.order.fail(error.getMessage());
                    this$0.swapService.save(prepared.order);
                    throw error;
                }
            case 10:
                final int i2 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel this$02 = this.viewModel;
                RangoPreparedSwap prepared2 = (RangoPreparedSwap) obj;
                this$02.getClass();
                try {
                    String serializedMessage = prepared2.response.transaction.serializedMessageBase64;
                    // The base64 message is decoded and checked against the view model's expected
                    // payer; any exception from decoding or verification takes the fail-and-save
                    // path.
                    SolanaMessages.verifyPayer(this$02.solanaPayer, SolanaMessages.decodeBase64(serializedMessage));
                    Object[] args2 = {prepared2.order.shortId};
                    return prepared2;
                } catch (Exception error2) {
                    prepared2.order.fail(error2.getMessage());
                    this$02.swapService.save(prepared2.order);
                    throw error2;
                }
            // Codes 13, 18 and every code not listed run prepareTronEstimates on the swap before
            // passing it on.
            case 13:
                final int i3 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel this$03 = this.viewModel;
                RangoPreparedSwap prepared3 = (RangoPreparedSwap) obj;
                this$03.getClass();
                try {
                    this$03.prepareTronEstimates(prepared3);
                    Object[] args3 = {prepared3.order.shortId};
                    return prepared3;
                } catch (Exception error3) {
                    prepared3.order.fail(error3.getMessage());
                    this$03.swapService.save(prepared3.order);
                    throw error3;
                }
            // Same as case 13.
            case 18:
                final int i4 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel this$04 = this.viewModel;
                RangoPreparedSwap prepared4 = (RangoPreparedSwap) obj;
                this$04.getClass();
                try {
                    this$04.prepareTronEstimates(prepared4);
                    Object[] args4 = {prepared4.order.shortId};
                    return prepared4;
                } catch (Exception error4) {
                    prepared4.order.fail(error4.getMessage());
                    this$04.swapService.save(prepared4.order);
                    throw error4;
                }
            // Same as case 13.
            default:
                final int i5 = RangoSwapViewModel.DEFAULT_CODE;
                RangoSwapViewModel this$05 = this.viewModel;
                RangoPreparedSwap prepared5 = (RangoPreparedSwap) obj;
                this$05.getClass();
                try {
                    this$05.prepareTronEstimates(prepared5);
                    Object[] args5 = {prepared5.order.shortId};
                    return prepared5;
                } catch (Exception error5) {
                    prepared5.order.fail(error5.getMessage());
                    this$05.swapService.save(prepared5.order);
                    throw error5;
                }
        }
    }
}
