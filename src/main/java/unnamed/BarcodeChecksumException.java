package unnamed;

/**
 * Thrown when a barcode was read but its check digit does not match. Shared and without a stack
 * trace, like BarcodeNotFoundException.
 */
public final class BarcodeChecksumException extends Exception {
    private static final BarcodeChecksumException INSTANCE = new BarcodeChecksumException();

    private BarcodeChecksumException() {
        super(null, null, false, false);
    }

    public static BarcodeChecksumException getInstance() {
        return INSTANCE;
    }
}
