package unnamed;

import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.WalletDiagnosticActivity;

/**
 * Outcome of saving a wallet's corrected type on the diagnostic screen: kind 0 reports success
 * and refreshes the screen, any other kind reports the error.
 */
public final class WalletDiagnosticCallback implements ThrowingConsumer<Object> {
    public final WalletDiagnosticActivity activity;
    public final int kind;

    public WalletDiagnosticCallback(WalletDiagnosticActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            Toast.makeText(activity, R.string.wallet_type_updated, Toast.LENGTH_SHORT).show();
            activity.showWallet();
        } else {
            String message = value instanceof Throwable ? ((Throwable) value).getMessage() : null;
            Toast.makeText(activity, message == null ? activity.getString(R.string.unknown_error) : message, Toast.LENGTH_LONG).show();
        }
    }
}
