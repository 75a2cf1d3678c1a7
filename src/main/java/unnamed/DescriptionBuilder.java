/*
 * CompatHelper subclass whose getAlgorithm result comes from encoding through the inherited
 * secondary field.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class DescriptionBuilder extends CompatHelper {
    @Override
    public final String getAlgorithm() throws NotFoundException, FormatException {
        StringBuilder sb = new StringBuilder();
        // A fresh empty builder is used on each call; a secondary that is not a Base10Codec throws
        // ClassCastException.
        return ((Base10Codec) secondary).encode(5, sb);
    }

    public DescriptionBuilder(EncodingOptions writerSettings) {
        super(writerSettings);
    }
}
