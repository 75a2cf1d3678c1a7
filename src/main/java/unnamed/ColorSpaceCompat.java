package unnamed;

import android.graphics.ColorSpace;

/**
 * Color spaces used when decoding images.
 */
public final class ColorSpaceCompat {
    private ColorSpaceCompat() {
    }

    public static ColorSpace getSrgb() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
