package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.service.AssetDefinitionService;

/**
 * The row where the user picks how many of the held tickets to use: from one up to all of them,
 * one at a time.
 */
public final class TokenQuantityHolder extends BaseViewHolder {
    public final int tokenCount;
    public final AssetDefinitionService assetService;
    /** The number picked; starts at one while any ticket is held. */
    public int ticketCount;

    public TokenQuantityHolder(ViewGroup parent, int tokenCount, AssetDefinitionService assetService) {
        super(parent, R.layout.item_ticket_quantity);
        this.tokenCount = tokenCount;
        this.assetService = assetService;
        this.ticketCount = Math.min(1, tokenCount);
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        ((TextView) itemView.findViewById(R.id.amount)).setText(String.valueOf(tokenCount));
        TextView quantity = itemView.findViewById(R.id.quantity);
        quantity.setText(String.valueOf(ticketCount));
        itemView.findViewById(R.id.button_decrement).setOnClickListener(v -> {
            if (ticketCount > 1) {
                ticketCount--;
                quantity.setText(String.valueOf(ticketCount));
            }
        });
        itemView.findViewById(R.id.button_increment).setOnClickListener(v -> {
            if (ticketCount < tokenCount) {
                ticketCount++;
                quantity.setText(String.valueOf(ticketCount));
            }
        });
    }
}
