package unnamed;

import com.walletconnect.android.internal.common.exception.WalletConnectException;

/**
 * Raised when a session cannot be approved as proposed; the message says why.
 */
public abstract class BaseApprovalException extends WalletConnectException {
    public BaseApprovalException(String message) {
        super(message);
    }
}
