package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

/**
 * A network status row: the chain's icon, name and id, and the result of checking its node (a
 * status image and the latency, with a spinner while the check runs). The adapter looks up the
 * first views after inflating.
 */
public final class TokenBalanceCallback extends AppViewHolder {
    public TextView nameText;
    public TextView chainIdText;
    public View itemLayout;
    public TokenIcon tokenIcon;
    public ImageView statusImage;
    public TextView latencyText;
    public ProgressBar loader;

    public TokenBalanceCallback(View itemView) {
        super(itemView);
        latencyText = itemView.findViewById(R.id.status_latency);
        loader = itemView.findViewById(R.id.loader);
    }
}
