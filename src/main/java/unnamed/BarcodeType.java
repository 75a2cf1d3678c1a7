package unnamed;

/**
 * Symbologies the row readers report.
 */
public enum BarcodeType {
    CODE_39,
    CODE_93,
    CODE_128,
    EAN_8,
    EAN_13,
    UPC_A,
    UPC_E,
    ITF,
    QR_CODE
}
