/*
 * Routes the orders screen's observed values and file-picker results by kind. The list kinds store
 * a new list on the activity, using an empty one for null, and redraw the orders; the backup kind
 * shows a toast and the sync kind shows or hides the status line. The two picker kinds write or
 * read a backup file through the view model's store and codec. kind is fixed at construction, so
 * an instance acts only on its own branch.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderBackupResult;
import com.taltalor.app.swap.SwapOrderSyncState;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.ui.SwapOrdersActivity;
import com.evmusdt.wallet.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The swap orders screen's streams and file results. Kinds 0, 3 and 4 are the plain, Rango and
 * LI.FI order lists, 5 the outcome of a backup export or import and 6 the sync state; kind 1 is
 * the document the orders are exported to and kind 2 the backup picked for import.
 */
public final class SwapOrdersCallback implements Observer<Object>, ActivityResultCallback<Object> {
    public final SwapOrdersActivity activity;
    public final int kind;

    public SwapOrdersCallback(SwapOrdersActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        SwapOrdersActivity screen = activity;
        switch (kind) {
            case 0:
                // A null list becomes an empty one, so this field is never left null by this
                // branch.
                screen.swapOrders = value == null ? new ArrayList<>() : (List<SwapOrder>) value;
                // populateOrders is called after a change to any of the three lists.
                screen.populateOrders();
                return;
            case 3:
                screen.rangoOrders = value == null ? new ArrayList<>() : (List<RangoCrossChainOrder>) value;
                screen.populateOrders();
                return;
            case 4:
                screen.lifiOrders = value == null ? new ArrayList<>() : (List<LifiCrossChainOrder>) value;
                screen.populateOrders();
                return;
            case 5: {
                // Outcome of a backup export or import, tagged with its operation.
                SwapOrderBackupResult result = (SwapOrderBackupResult) value;
                if (result == null) {
                    return;
                }
                // A failure shows the failed text; a success picks the imported or exported text
                // by operation and fills in result.count.
                String text = !result.success
                        ? screen.getString(R.string.swap_orders_backup_failed)
                        : screen.getString(result.operation == SwapOrderBackupResult.Operation.IMPORT
                                ? R.string.swap_orders_imported : R.string.swap_orders_exported, result.count);
                Toast.makeText(screen, text, Toast.LENGTH_SHORT).show();
                return;
            }
            case 6: {
                SwapOrderSyncState state = (SwapOrderSyncState) value;
                // A null state, or one that is not syncing, hides the status line.
                if (state == null || !state.syncing) {
                    screen.syncStatusView.setVisibility(View.GONE);
                    return;
                }
                // The retrying and syncing texts both take pendingCount as their argument.
                screen.syncStatusView.setText(screen.getString(state.retrying
                        ? R.string.swap_orders_retrying : R.string.swap_orders_syncing, state.pendingCount));
                screen.syncStatusView.setVisibility(View.VISIBLE);
                return;
            }
            default:
        }
    }

    /** A cancelled picker gives null and changes nothing. */
    @Override
    public void onActivityResult(Object result) {
        if (result == null) {
            return;
        }
        SwapOrdersActivity screen = activity;
        SwapOrderViewModel model = screen.viewModel;
        Uri uri = (Uri) result;
        try {
            if (kind == 1) {
                // Export takes the orders from the store, encodes them into one text and writes it
                // to the chosen document as UTF-8 bytes.
                List<SwapOrder> orders = model.swapOrderStore.getAll();
                try (OutputStream out = screen.getContentResolver().openOutputStream(uri)) {
                    // openOutputStream may return null; throwing here sends control to the catch
                    // below, which shows the failure toast.
                    if (out == null) {
                        throw new IllegalStateException("Could not open the selected file");
                    }
                    out.write(model.backupCodec.encode(orders).getBytes(StandardCharsets.UTF_8));
                }
                // The toast count is the number of orders encoded, not the number of bytes
                // written.
                Toast.makeText(screen, screen.getString(R.string.swap_orders_exported, orders.size()), Toast.LENGTH_SHORT).show();
            } else if (kind == 2) {
                String json;
                try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
                    // try-with-resources closes the input stream before decoding starts.
                    json = SwapOrderViewModel.readBackup(in);
                }
                // The count shown is whatever saveAll returns.
                int imported = model.swapOrderStore.saveAll(model.backupCodec.decode(json));
                Toast.makeText(screen, screen.getString(R.string.swap_orders_imported, imported), Toast.LENGTH_SHORT).show();
                // syncOrders runs only after an import whose decode and save succeeded; a failure
                // above skips it.
                model.syncOrders();
            }
        } catch (Exception e) {
            // Any failure in opening, encoding, decoding or saving ends here with the same failed
            // text that case 5 shows.
            Toast.makeText(screen, R.string.swap_orders_backup_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
