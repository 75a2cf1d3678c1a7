/*
 * Provides a corner size that is a fixed pixel value, whatever rectangle is passed in. Two
 * instances are equal when their sizes compare equal with ==, and the hash is built from the boxed
 * size.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PixelCornerSize implements CornerSizeProvider {
    public final float size;

    public PixelCornerSize(float f) {
        this.size = f;
    }

    @Override // unnamed.CornerSizeProvider
    public final float getCornerSize(RectF rectF) {
        return this.size;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelCornerSize)) {
            return false;
        }
        if (this.size == ((PixelCornerSize) obj).size) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the size with a px suffix, so a size of 4 gives "4.0px".
        return this.size + "px";
    }
}
