package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A WalletConnect session row: the dapp's icon, name and URL, its chain and whether it is still
 * connected.
 */
public final class WalletConnectSessionHolder extends AppViewHolder {
    public final View container;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView urlView;
    public final ImageView chainIcon;
    public final ImageView statusIcon;

    public WalletConnectSessionHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        iconView = itemView.findViewById(R.id.icon);
        nameView = itemView.findViewById(R.id.name);
        urlView = itemView.findViewById(R.id.url);
        chainIcon = itemView.findViewById(R.id.chain_icon);
        statusIcon = itemView.findViewById(R.id.status_icon);
    }
}
