/*
 * Puts text from one order row on the clipboard and confirms it with a short toast. The kind
 * chosen when the listener is built decides whether the copied text is just the order id or a
 * labelled multi-line dump of the order's fields, and also which clip label is used.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.ui.SwapOrdersActivity;

/**
 * Buttons of a LI.FI order row: kind 0 copies the order id, 1 copies the order's details as
 * plain text for a support request.
 */
public final class LifiOrderClickListener implements View.OnClickListener {
    public final SwapOrdersActivity activity;
    public final LifiCrossChainOrder order;
    public final int kind;

    public LifiOrderClickListener(SwapOrdersActivity activity, LifiCrossChainOrder order, int kind) {
        this.activity = activity;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1, not only 0, keeps this bare id as the copied text.
        String text = order.id;
        if (kind == 1) {
            // String concatenation writes a missing field as the word null, so an order with no
            // destination hash or failure reason still gives every labelled line.
            text = "Order: " + order.id + "\nQuote: " + order.quoteId + "\nTool: " + order.providerTool
                    + "\nStatus: " + order.status + "\nFrom: " + order.fromChainId + " " + order.fromSymbol
                    + " " + order.fromAmountRaw + "\nTo: " + order.toChainId + " " + order.toSymbol
                    + "\nApproval tx: " + order.approvalTxHash + "\nSource tx: " + order.sourceTxHash
                    + "\nDestination tx: " + order.destinationTxHash + "\nReason: " + order.failureReason;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label follows the same kind test as the text, so the label and the content
        // always agree.
        clipboard.setPrimaryClip(ClipData.newPlainText(kind == 1 ? "Order diagnostic" : "Order id", text));
        Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
