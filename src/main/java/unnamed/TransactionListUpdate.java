package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinWalletActivity;

import java.util.List;

/**
 * Shows one page of the Bitcoin wallet's history on the main thread. A page starting at offset 0
 * replaces the list, a later page is appended; a null page means the history could not be read.
 * pageCount becomes the offset the next "load more" starts from.
 */
public final class TransactionListUpdate implements Runnable {
    /** A full page holds this many rows, so a shorter page is the last one. */
    public static final int PAGE_SIZE = 25;

    public final BitcoinWalletActivity activity;
    public final List<?> transactions;
    public final int offset;
    public final int kind;

    public TransactionListUpdate(BitcoinWalletActivity activity, List<?> transactions, int offset, int kind) {
        this.activity = activity;
        this.transactions = transactions;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public void run() {
        BitcoinWalletActivity screen = activity;
        screen.loadingMore = false;
        screen.loadMoreButton.setEnabled(true);
        if (screen.isFinishing()) {
            return;
        }
        if (transactions == null) {
            // Rows already shown stay; only a failed first page says the history is unavailable.
            if (offset == 0) {
                screen.transactionListText.setText(R.string.bitcoin_transactions_unavailable);
                screen.transactionListText.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (offset == 0) {
            screen.transactionContainer.removeAllViews();
        }
        for (Object item : transactions) {
            screen.transactionContainer.addView(row((TransactionData) item));
        }
        screen.pageCount = offset + transactions.size();
        screen.loadMoreButton.setVisibility(transactions.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
        if (screen.pageCount == 0) {
            screen.transactionListText.setText(R.string.bitcoin_no_transactions);
            screen.transactionListText.setVisibility(View.VISIBLE);
        } else {
            screen.transactionListText.setVisibility(View.GONE);
        }
    }

    /** Direction and net amount, then status and the start of the id. */
    private TextView row(TransactionData tx) {
        TextView row = new TextView(activity);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        boolean outgoing = tx.sent > tx.received;
        long net = Math.abs(tx.received - tx.sent);
        String id = tx.txId == null ? "" : tx.txId.substring(0, Math.min(12, tx.txId.length()));
        row.setText(activity.getString(outgoing ? R.string.bitcoin_transaction_sent : R.string.bitcoin_transaction_received)
                + "  " + BitcoinUtils.formatBtc(net) + " BTC\n"
                + activity.getString(tx.confirmed ? R.string.bitcoin_transaction_confirmed : R.string.bitcoin_transaction_pending)
                + "  " + id);
        // A tap opens the transaction, or offers the fee bump of the pending send it is.
        row.setOnClickListener(new ActionClickListener2(activity, tx, outgoing, 0));
        return row;
    }
}
