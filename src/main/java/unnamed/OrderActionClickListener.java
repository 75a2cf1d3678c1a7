/*
 * Dispatches a swap order row's button clicks on the kind fixed at construction. The explorer
 * kinds build a throwaway ExplorerLinkClickListener and run its onClick with the same view, so
 * link opening stays in one place, while recovery is left to the activity's view model.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.ui.SwapOrdersActivity;

/**
 * Buttons of a swap order row: kind 0 opens the bridge explorer link, 1 the Solana explorer page
 * of the source transaction, 2 starts order recovery and 3 copies the bridge order id.
 */
public final class OrderActionClickListener implements View.OnClickListener {
    public final SwapOrdersActivity activity;
    public final SwapOrder order;
    public final int kind;

    public OrderActionClickListener(SwapOrdersActivity activity, SwapOrder order, int kind) {
        this.activity = activity;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The link is passed on as stored in the order, with no check here.
                new ExplorerLinkClickListener(activity, order.bridgeExplorerLink, 0).onClick(view);
                return;
            case 1:
                // The page address is the fixed explorer prefix followed directly by the source
                // transaction hash.
                new ExplorerLinkClickListener(activity, "https://solscan.io/tx/" + order.sourceTxHash, 0).onClick(view);
                return;
            case 2:
                activity.viewModel.startRecovery();
                return;
            // Every kind other than 0, 1 and 2 lands here, so an unknown kind copies the bridge
            // order id rather than doing nothing.
            default: {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Bridge order id", order.bridgeOrderId));
                Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
