/*
 * Signals a missing auth request through WalletConnectException; MISSING_AUTH_REQUEST is one
 * shared instance carrying a fixed message.
 */
package unnamed;

import com.walletconnect.android.internal.common.exception.WalletConnectException;

public final class MissingAuthRequestException extends WalletConnectException {
    public static final MissingAuthRequestException MISSING_AUTH_REQUEST = new MissingAuthRequestException("Missing Auth Request");

    public MissingAuthRequestException(String message) {
        super(message);
    }
}
