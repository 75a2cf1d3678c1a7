package unnamed;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapReceipt;
import com.taltalor.app.swap.SwapReceiptStatus;

/**
 * Takes the source-chain receipt of a submitted swap (kind 0) or the error of waiting for it
 * (kind 1). A confirmed same-chain swap is complete; a confirmed cross-chain swap has only left
 * the source chain and the status job follows the bridge. A receipt still pending after the wait
 * leaves the order as submitted for that job too.
 */
public final class OrderReceiptCallbacks implements ThrowingConsumer {
    public final SwapViewModel viewModel;
    public final SwapOrder order;
    public final int kind;

    public OrderReceiptCallbacks(SwapViewModel viewModel, SwapOrder order, int kind) {
        this.viewModel = viewModel;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind != 0) {
            // Without a receipt nothing is known about the order; it stays submitted and the
            // status job, already enqueued, settles it.
            return;
        }
        SwapReceipt receipt = (SwapReceipt) value;
        if (receipt.status == SwapReceiptStatus.CONFIRMED) {
            order.updateStatus(order.isCrossChain() ? SwapOrderStatus.SOURCE_CONFIRMED : SwapOrderStatus.COMPLETED);
        } else if (receipt.status == SwapReceiptStatus.FAILED) {
            order.fail("Swap transaction failed on chain");
        } else {
            viewModel.receiptLiveData.postValue(receipt);
            return;
        }
        viewModel.orderStore.save(order);
        viewModel.receiptLiveData.postValue(receipt);
        viewModel.orderLiveData.postValue(order);
    }
}
