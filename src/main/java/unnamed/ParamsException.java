/*
 * Builds a WalletConnectException whose message depends on type: 1 is invalid Sign params, 2 is a
 * missing or expired session authenticate request, and any other value is invalid Auth params.
 */
package unnamed;

import com.walletconnect.android.internal.common.exception.WalletConnectException;

public final class ParamsException extends WalletConnectException {
    public ParamsException(int type) {
        super(type == 1
            ? "Invalid Sign params type"
            : type == 2
                ? "Missing session authenticate request, expired"
                : "Invalid Auth params type");
    }
}
