package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A row of one RPC endpoint under its chain: a coloured status dot, the URL and its rank text.
 */
public final class RpcEntryHolder extends AppViewHolder {
    public final View statusIndicator;
    public final TextView urlView;
    public final TextView statusView;

    public RpcEntryHolder(View itemView) {
        super(itemView);
        statusIndicator = itemView.findViewById(R.id.status_indicator);
        urlView = itemView.findViewById(R.id.url);
        statusView = itemView.findViewById(R.id.status);
    }
}
