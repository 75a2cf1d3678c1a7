/*
 * Barcode decoder variant that binarizes an inverted view of each luminance source, so light codes
 * on dark backgrounds can be read.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.Decoder;

public final class ResponseBodyFactory extends Decoder {
    public ResponseBodyFactory(Reader config) {
        super(config);
    }

    @Override
    public final BinaryBitmap toBitmap(LuminanceSource input) {
        // The hybrid binarizer works on the inverted pixels, and the Reader given to the
        // constructor decodes the resulting bitmap.
        return new BinaryBitmap(new HybridBinarizer(new InvertedLuminanceSource(input)));
    }
}
