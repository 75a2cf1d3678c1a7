package unnamed;

/**
 * Thrown when no barcode is found in a row. One shared instance without a stack trace is used,
 * since a failed row is an expected outcome while scanning.
 */
public final class BarcodeNotFoundException extends Exception {
    private static final BarcodeNotFoundException INSTANCE = new BarcodeNotFoundException();

    private BarcodeNotFoundException() {
        super(null, null, false, false);
    }

    public static BarcodeNotFoundException getInstance() {
        return INSTANCE;
    }
}
