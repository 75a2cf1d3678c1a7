package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.ui.RangoQuoteActivity;

/**
 * The "open in browser" button of a submitted Rango swap: the source transaction opens in the
 * chain's explorer (0 TRON, 1 Solana) and the dialog closes.
 */
public final class RangoExplorerClickListener implements View.OnClickListener {
    public final RangoQuoteActivity activity;
    public final RangoPreparedSwap prepared;
    public final WalletAlertDialog dialog;
    public final int chain;

    public RangoExplorerClickListener(RangoQuoteActivity activity, RangoPreparedSwap prepared, WalletAlertDialog dialog, int chain) {
        this.activity = activity;
        this.prepared = prepared;
        this.dialog = dialog;
        this.chain = chain;
    }

    @Override
    public void onClick(View view) {
        String hash = prepared.order.sourceTxHash;
        String url = chain == 1 ? "https://solscan.io/tx/" + hash : "https://tronscan.org/#/transaction/" + hash;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        dialog.dismiss();
    }
}
