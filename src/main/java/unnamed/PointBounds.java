/*
 * Holds four corner points over a bit image and the integer box they span. If one side's pair of
 * corners is missing, that pair is rebuilt on the image edge at the other side's heights: left
 * corners go to x 0 and right corners to x width−1. If both sides are missing, construction fails.
 * The second constructor copies another instance's fields and shares the same point objects and
 * image.
 */
package unnamed;

public final class PointBounds {
    public final FloatPoint bottomLeft;
    public final FloatPoint bottomRight;
    public final int maxX;
    public final int maxY;
    public final BitImage matrix;
    public final int minX;
    public final int minY;
    public final FloatPoint topLeft;
    public final FloatPoint topRight;

    public PointBounds(BitImage image, FloatPoint topLeft, FloatPoint bottomLeft, FloatPoint topRight, FloatPoint bottomRight) throws BarcodeNotFoundException {
        // A side counts as missing when either of its two corners is null, so one null corner is
        // enough to replace the whole pair.
        int leftMissing = topLeft == null || bottomLeft == null ? 1 : 0;
        int rightMissing = topRight == null || bottomRight == null ? 1 : 0;
        if(leftMissing != 0 && rightMissing != 0) {
            // With neither a full left pair nor a full right pair, there is nothing to build
            // bounds from, so this throws.
            throw BarcodeNotFoundException.getInstance();
        }
        if(leftMissing != 0) {
            // For example, topRight (40, 10) and bottomRight (42, 90) give topLeft (0, 10) and
            // bottomLeft (0, 90).
            topLeft = new FloatPoint(0.0f, topRight.y);
            bottomLeft = new FloatPoint(0.0f, bottomRight.y);
        }
        else if(rightMissing != 0) {
            // With an image width of 100, the rebuilt right corners sit at x 99, the last column.
            topRight = new FloatPoint(((float)(image.width - 1)), topLeft.y);
            bottomRight = new FloatPoint(((float)(image.width - 1)), bottomLeft.y);
        }
        this.matrix = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        // The casts truncate toward zero. For example, left x values of 3.7 and 2.9 give minX 2,
        // and bottom y values of 90.6 and 88.2 give maxY 90.
        this.minX = ((int)Math.min(topLeft.x, bottomLeft.x));
        this.maxX = ((int)Math.max(topRight.x, bottomRight.x));
        this.minY = ((int)Math.min(topLeft.y, topRight.y));
        this.maxY = ((int)Math.max(bottomLeft.y, bottomRight.y));
    }

    public PointBounds(PointBounds other) {
        this.matrix = other.matrix;
        this.topLeft = other.topLeft;
        this.bottomLeft = other.bottomLeft;
        this.topRight = other.topRight;
        this.bottomRight = other.bottomRight;
        this.minX = other.minX;
        this.maxX = other.maxX;
        this.minY = other.minY;
        this.maxY = other.maxY;
    }
}
