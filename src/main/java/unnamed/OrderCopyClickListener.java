/*
 * Handles a Rango order row's buttons by the kind fixed at construction. The diagnosis link is
 * opened through a throwaway ExplorerLinkClickListener run with the same view, and the copy path
 * puts the order id on the clipboard and confirms with a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.ui.SwapOrdersActivity;

/**
 * Buttons of a Rango order row: kind 0 copies the order id, 1 opens the swap's diagnosis page.
 */
public final class OrderCopyClickListener implements View.OnClickListener {
    public final SwapOrdersActivity activity;
    public final RangoCrossChainOrder order;
    public final int kind;

    public OrderCopyClickListener(SwapOrdersActivity activity, RangoCrossChainOrder order, int kind) {
        this.activity = activity;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 1 opens the link; every other kind, 0 or not, falls through to the copy below.
        if (kind == 1) {
            new ExplorerLinkClickListener(activity, order.diagnosisUrl, 1).onClick(view);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Order id", order.id));
        Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
