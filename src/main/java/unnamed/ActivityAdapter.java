package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.UnifiedTransactionDetailActivity;

import java.util.Date;

/**
 * The rows of the activity page, kept sorted in {@link #rows}: a transaction row (type 1019,
 * payload a {@link TransactionRecord}) or a date header for the rows below it. A tap on a
 * transaction opens its detail screen.
 */
public final class ActivityAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_TRANSACTION = 1019;

    public final WalletTokenSync tokenSync;
    public final BalanceRepository balanceRepository;
    public final AssetDefinitionService definitionService;
    public final ActivityFragment fragment;
    public final SortedItemList rows;

    public ActivityAdapter(WalletTokenSync tokenSync, BalanceRepository balanceRepository,
            AssetDefinitionService definitionService, ActivityFragment fragment) {
        this.tokenSync = tokenSync;
        this.balanceRepository = balanceRepository;
        this.definitionService = definitionService;
        this.fragment = fragment;
        this.rows = new SortedItemList(new SortedListCallback(this, 2));
    }

    /** Drops every row; the page then adds the rows of a fresh load. */
    public void reset() {
        rows.clear();
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        rows.removeItemAt(index);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_TRANSACTION ? new RecordHolder(parent) : new DateHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TokenUpdate row = rows.get(position);
        row.holder = holder;
        holder.bind(row.payload, new Bundle());
    }

    /**
     * One transaction: direction and counterparty on the left, amount and chain on the right.
     * The record's slots hold: sender the chain name, recipient the hash, amount the time in
     * milliseconds, contractAddress the direction, fee the symbol, note the amount, blockHash the
     * counterparty, blockNumber the explorer link, memo the source, reference the order id, and
     * decimals, tokenUri and error the other leg of a swap.
     */
    static final class RecordHolder extends BaseViewHolder implements View.OnClickListener {
        final TextView typeView;
        final TextView addressView;
        final TextView timeView;
        final TextView valueView;
        final TextView supplementalView;
        TransactionRecord record;

        RecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_transaction);
            typeView = itemView.findViewById(R.id.type);
            addressView = itemView.findViewById(R.id.address);
            timeView = itemView.findViewById(R.id.text_tx_time);
            valueView = itemView.findViewById(R.id.value);
            supplementalView = itemView.findViewById(R.id.supplimental);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Object data, Bundle addition) {
            record = (TransactionRecord) data;
            typeView.setText("in".equals(record.contractAddress) ? getString(R.string.receive) : getString(R.string.action_send));
            addressView.setText(record.blockHash);
            timeView.setText(record.amount > 0 ? DateFormat.getDateFormat(getContext()).format(new Date(record.amount))
                    + " " + DateFormat.getTimeFormat(getContext()).format(new Date(record.amount)) : "");
            String amount = record.note == null ? "" : record.note;
            String symbol = record.fee == null ? "" : record.fee;
            valueView.setText(amount.isEmpty() ? symbol : amount + " " + symbol);
            supplementalView.setText(record.sender);
        }

        @Override
        public void onClick(View view) {
            if (record == null) return;
            Intent intent = new Intent(getContext(), UnifiedTransactionDetailActivity.class);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_NETWORK, record.sender);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_HASH, record.recipient);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_TIME, record.amount);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_STATUS, record.status);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_DIRECTION, record.contractAddress);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_SYMBOL, record.fee);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_AMOUNT, record.note);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_COUNTERPARTY, record.blockHash);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_EXPLORER_URL, record.blockNumber);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_SOURCE, record.memo);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_ORDER_ID, record.reference);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_RELATED_NETWORK, record.decimals);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_RELATED_HASH, record.tokenUri);
            intent.putExtra(UnifiedTransactionDetailActivity.EXTRA_RELATED_EXPLORER, record.error);
            getContext().startActivity(intent);
        }
    }

    /** The day the transaction rows below it belong to. */
    static final class DateHolder extends BaseViewHolder {
        final TextView headerView;

        DateHolder(ViewGroup parent) {
            super(parent, R.layout.item_activity_date_header);
            headerView = (TextView) itemView;
        }

        @Override
        public void bind(Object data, Bundle addition) {
            // A header carries its day as a Date or as epoch seconds.
            Date date = data instanceof Date ? (Date) data
                    : data instanceof Number ? new Date(((Number) data).longValue() * 1000L) : null;
            headerView.setText(date == null ? "" : DateFormat.getLongDateFormat(getContext()).format(date));
        }
    }
}
