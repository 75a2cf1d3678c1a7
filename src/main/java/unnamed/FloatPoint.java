/*
 * Immutable 2D float point with coordinate equality, a hash built from the coordinates' bit
 * patterns, "(x,y)" text, and a static distance that passes both points' coordinates to
 * AmountParser.distance.
 */
package unnamed;

public class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatPoint) {
            FloatPoint floatPoint = (FloatPoint) obj;
            return this.x == floatPoint.x && this.y == floatPoint.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the bits of x plus the bits of y.
        return Float.floatToIntBits(this.y) + (Float.floatToIntBits(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }

    public static float distance(FloatPoint p1, FloatPoint p2) {
        return AmountParser.distance(p1.x, p1.y, p2.x, p2.y);
    }
}
