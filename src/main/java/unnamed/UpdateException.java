package unnamed;

import java.util.Locale;

/**
 * An app-update request that failed; the code says why (-9: the update service is not
 * available on this device).
 */
public final class UpdateException extends Exception {
    public final int errorCode;

    public UpdateException(int errorCode) {
        super(String.format(Locale.US, "Install Error(%d)", errorCode));
        this.errorCode = errorCode;
    }
}
