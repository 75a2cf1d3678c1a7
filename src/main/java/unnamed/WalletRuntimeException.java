/*
 * An AndroidRuntimeException subtype that only forwards its message to the superclass constructor.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class WalletRuntimeException extends AndroidRuntimeException {
    public WalletRuntimeException(String message) {
        super(message);
    }
}
