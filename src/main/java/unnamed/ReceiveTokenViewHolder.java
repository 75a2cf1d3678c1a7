package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

/**
 * A token the user can receive: its icon, symbol, network (or address), balance and fiat value.
 */
public final class ReceiveTokenViewHolder extends AppViewHolder {
    public final TokenIcon tokenIcon;
    public final TextView symbol;
    public final TextView network;
    public final TextView balance;
    public final TextView fiatValue;

    public ReceiveTokenViewHolder(View itemView) {
        super(itemView);
        tokenIcon = itemView.findViewById(R.id.token_icon);
        symbol = itemView.findViewById(R.id.symbol);
        network = itemView.findViewById(R.id.network);
        balance = itemView.findViewById(R.id.balance);
        fiatValue = itemView.findViewById(R.id.fiat_value);
    }
}
