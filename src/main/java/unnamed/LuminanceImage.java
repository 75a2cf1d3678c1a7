package unnamed;

/**
 * A greyscale image given as one luminance byte per pixel, read a row or the whole matrix at a
 * time. The kind tells subclasses apart (for example 3 for an inverted view).
 */
public abstract class LuminanceImage {
    public final int width;
    public final int height;
    public final int kind;

    public LuminanceImage(int width, int height, int kind) {
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    /** The whole image, row after row. */
    public abstract byte[] matrix();

    /** One row; row is reused when it is large enough. */
    public abstract byte[] row(int y, byte[] row);

    public boolean supportsRotation() {
        return false;
    }

    /** The image turned 90 degrees counterclockwise; only when {@link #supportsRotation()}. */
    public LuminanceImage rotated() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }
}
