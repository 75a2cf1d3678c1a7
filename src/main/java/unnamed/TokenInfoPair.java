/*
 * Pairs a ZXing scan Result with barcode SourceData; toString returns the Result's scanned text.
 */
package unnamed;

public final class TokenInfoPair {
    public com.google.zxing.Result symbolInfo;
    public com.journeyapps.barcodescanner.SourceData detailInfo;

    @Override
    public String toString() {
        return this.symbolInfo.getText();
    }
}
