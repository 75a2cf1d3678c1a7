package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A row of the Bitcoin transaction list; a tap reports the bound transaction to the list's host.
 */
public final class BitcoinTransactionHolder extends AppViewHolder {
    public final TextView titleView;
    public final TextView detailView;
    public final TextView amountView;
    public final TextView statusView;
    /** Set by the adapter on each bind. */
    public TimedResult transaction;

    public BitcoinTransactionHolder(MultiTypeListAdapter adapter, View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.bitcoin_transaction_title);
        detailView = itemView.findViewById(R.id.bitcoin_transaction_detail);
        amountView = itemView.findViewById(R.id.bitcoin_transaction_amount);
        statusView = itemView.findViewById(R.id.bitcoin_transaction_status);
        itemView.setOnClickListener(v -> {
            if (transaction != null && adapter.context instanceof BitcoinTransactionsHost) {
                ((BitcoinTransactionsHost) adapter.context).onTransactionClicked(transaction);
            }
        });
    }
}
