package unnamed;

import android.widget.Toast;

import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.evmusdt.wallet.R;

/**
 * A token lookup on the management screen failed (kind 2: a Solana mint): the user is told the
 * contract is not a token it can add.
 */
public final class LookupErrorCallback implements ThrowingConsumer<Throwable> {
    public final MultiChainTokenManagementActivity activity;
    public final int kind;

    public LookupErrorCallback(MultiChainTokenManagementActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Toast.makeText(activity, R.string.invalid_token_contract, Toast.LENGTH_SHORT).show();
    }
}
