package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

/**
 * The heading row of a chain in the RPC list: its icon, name, chain id and how many endpoints it
 * has; a tap opens or closes the endpoints below it.
 */
public final class RpcChainHeaderHolder extends AppViewHolder {
    public final TokenIcon chainIcon;
    public final TextView nameView;
    public final TextView chainIdView;
    public final TextView rpcCountView;

    public RpcChainHeaderHolder(View itemView) {
        super(itemView);
        chainIcon = itemView.findViewById(R.id.chain_icon);
        nameView = itemView.findViewById(R.id.name);
        chainIdView = itemView.findViewById(R.id.chain_id);
        rpcCountView = itemView.findViewById(R.id.rpc_count);
    }
}
