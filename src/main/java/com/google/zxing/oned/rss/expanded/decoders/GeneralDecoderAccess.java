package com.google.zxing.oned.rss.expanded.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * Runs ZXing's general-purpose field decoder of RSS Expanded rows, which ZXing keeps
 * package-private, for the app's own row decoders.
 */
public final class GeneralDecoderAccess {
    private GeneralDecoderAccess() {
    }

    /**
     * Decodes the row's general-purpose field from initialPosition on and appends it to buff; gives
     * the whole element string.
     */
    public static String decodeAllCodes(BitArray information, StringBuilder buff, int initialPosition)
            throws NotFoundException, FormatException {
        return new GeneralAppIdDecoder(information).decodeAllCodes(buff, initialPosition);
    }
}
