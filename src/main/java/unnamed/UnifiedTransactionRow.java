package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.util.AddressUtils;

/**
 * A row of the unified activity list. The row's view carries its transaction as the tag, so a
 * tap opens that transaction's details.
 */
public final class UnifiedTransactionRow extends BaseViewHolder {
    public final View rootView;

    public UnifiedTransactionRow(ViewGroup parent) {
        super(parent, R.layout.item_transaction);
        this.rootView = itemView;
    }

    public void bind(UnifiedTransactionItem item) {
        ((TextView) itemView.findViewById(R.id.type)).setText(item.direction);
        ((TextView) itemView.findViewById(R.id.address)).setText(AddressUtils.formatAddress(item.counterparty));
        ((TextView) itemView.findViewById(R.id.value)).setText(item.amount + " " + item.symbol);
        ((TextView) itemView.findViewById(R.id.supplimental)).setText(item.network);
        rootView.setTag(item);
        rootView.setOnClickListener(new ClickHandler3(this, 13));
    }
}
