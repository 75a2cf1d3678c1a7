package unnamed;

import com.taltalor.app.ui.RangoQuoteActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Balances for the Rango source picker: kind 1 receives the balances by asset, kind 0 a failed
 * load, which leaves the picker without balances. A result for an older picker is dropped.
 */
public final class RangoPickerBalanceCallback implements ThrowingConsumer<Object> {
    public final RangoQuoteActivity activity;
    public final int requestId;
    public final int kind;

    public RangoPickerBalanceCallback(RangoQuoteActivity activity, int requestId, int kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        RangoQuoteActivity screen = this.activity;
        if (requestId != screen.pickerRequestId) return;
        Map balances = kind == 1 ? (Map) value : Collections.emptyMap();
        if (kind != 1) {
            TimberLog.logError((Throwable) value);
        }
        // Updates are dropped when the picker is absent or closed.
        if (screen.assetPickerDialog != null && screen.assetPickerDialog.dialog.isShowing()) {
            screen.assetPickerDialog.update(balances);
        }
    }
}
