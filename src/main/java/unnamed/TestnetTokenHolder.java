package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taltalor.app.widget.TokenIcon;

/**
 * A testnet token tile: its icon and balance; the adapter looks the views up after inflating.
 */
public final class TestnetTokenHolder extends AppViewHolder {
    public TokenIcon tokenIcon;
    public TextView balanceView;

    public TestnetTokenHolder(View itemView) {
        super(itemView);
    }
}
