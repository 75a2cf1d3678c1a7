/*
 * Holds one path command as a letter plus its float arguments, and draws elliptical arcs onto an
 * android.graphics.Path. drawArc maps both endpoints into a frame where the ellipse is a unit
 * circle and finds the center there. It then emits the arc as cubic segments of at most π/4 each.
 */
package unnamed;

import java.util.Arrays;

import android.graphics.Path;
import android.util.Log;

public final class PathNode {
    public final float[] params;
    public char verb;

    public PathNode(char type, float[] params) {
        this.verb = type;
        this.params = params;
    }

    // Approximates an elliptical arc from the start point to the end point with cubic Bezier segments.
    public static void drawArc(Path path, float startX, float startY, float endX, float endY, float radiusX, float radiusY, float angle, boolean largeArcFlag, boolean sweepFlag) {
        double parameterizedAngle = Math.toRadians(angle);
        double cos = Math.cos(parameterizedAngle);
        double sin = Math.sin(parameterizedAngle);
        double rx = radiusX;
        // Rotating by −angle and dividing by the radii turns the ellipse into a unit circle, so
        // the center lies on the chord's perpendicular bisector.
        double x1Prime = ((startX * cos) + (startY * sin)) / rx;
        double y1Prime = (((-startX) * sin) + (startY * cos)) / radiusY;
        double x2Prime = ((endX * cos) + (endY * sin)) / rx;
        double y2Prime = (((-endX) * sin) + (endY * cos)) / radiusY;
        double dx = x1Prime - x2Prime;
        double dy = y1Prime - y2Prime;

        double midX = (x1Prime + x2Prime) / 2.0d;
        double midY = (y1Prime + y2Prime) / 2.0d;
        double distSquared = (dx * dx) + (dy * dy);
        if (distSquared == 0.0d) {
            Log.w("PathParser", " Points are coincident");
            return;
        }

        // In the unit frame the center sits sqrt(1 − d²/4) from the chord midpoint, which equals
        // d·sqrt(disc). A negative disc means the chord d is longer than the diameter 2.
        double disc = (1.0d / distSquared) - 0.25d;
        if (disc < 0.0d) {
            Log.w("PathParser", "Points are too far apart " + distSquared);
            // Scaling both radii by just over half the chord shrinks the unit-frame chord below 2;
            // e.g. distSquared 9 gives adjust ≈ 1.500008 and a new chord ≈ 1.99999.
            float adjust = (float) (Math.sqrt(distSquared) / 1.99999d);
            drawArc(path, startX, startY, endX, endY, radiusX * adjust, radiusY * adjust, angle, largeArcFlag, sweepFlag);
            return;
        }

        double scaleFactor = Math.sqrt(disc);
        double offsetX = dx * scaleFactor;
        double offsetY = scaleFactor * dy;

        // (−offsetY, offsetX) is the offset turned perpendicular to the chord; comparing the two
        // flags picks which of the two possible centers is used.
        double centerX = largeArcFlag == sweepFlag ? midX - offsetY : midX + offsetY;
        double centerY = largeArcFlag == sweepFlag ? midY + offsetX : midY - offsetX;
        double startAngle = Math.atan2(y1Prime - centerY, x1Prime - centerX);
        double sweepAngleRaw = Math.atan2(y2Prime - centerY, x2Prime - centerX) - startAngle;
        // Makes the sweep's sign match sweepFlag by going the other way round; e.g. a raw −π/2
        // with sweepFlag true becomes 3π/2.
        if (sweepFlag != (sweepAngleRaw >= 0.0d)) {
            sweepAngleRaw = sweepAngleRaw > 0.0d ? sweepAngleRaw - 6.283185307179586d : sweepAngleRaw + 6.283185307179586d;
        }

        double ry = radiusY;
        // Undoes the unit-frame mapping: scales the center by the radii, then rotates it by +angle
        // back into path coordinates.
        double adjustedCenterX = centerX * rx;
        double adjustedCenterY = ry * centerY;
        double perpX = (adjustedCenterX * cos) - (adjustedCenterY * sin);
        double perpY = (adjustedCenterX * sin) + (adjustedCenterY * cos);
        // Each segment covers at most π/4; a 3π/2 sweep gives ceil(6) = 6 segments.
        int numSegments = (int) Math.ceil(Math.abs(sweepAngleRaw * 4.0d / 3.141592653589793d));
        double prevX = startX;
        double prevY = startY;
        double cosRx = Math.cos(parameterizedAngle);
        double sinRy = Math.sin(parameterizedAngle);
        double startCos = Math.cos(startAngle);
        double startSin = Math.sin(startAngle);
        double negRxCos = -rx * cosRx;
        double rySin = ry * sinRy;
        // t1dX and t1dY are the ellipse's derivative at the segment's start angle and set the
        // first control point.
        double t1dX = (negRxCos * startSin) - (rySin * startCos);
        double negRxSin = -rx * sinRy;
        double ryCos = ry * cosRx;
        double anglePerSegment = sweepAngleRaw / numSegments;
        double t1dY = (startCos * ryCos) + (startSin * negRxSin);
        for (int i = 0; i < numSegments; i++) {
            double engle = startAngle + anglePerSegment;
            double segSin = Math.sin(engle);
            double segCos = Math.cos(engle);
            double p2X = ((rx * cosRx * segCos) + perpX) - (rySin * segSin);
            double p2Y = (ryCos * segSin) + ((rx * sinRy * segCos) + perpY);
            double t2dX = (negRxCos * segSin) - (rySin * segCos);
            double t2dY = (segCos * ryCos) + (segSin * negRxSin);
            double tanInput = engle - startAngle;
            double t = Math.tan(tanInput / 2.0d);
            // Control-point length factor sin(Δ)·(sqrt(4 + 3·tan²(Δ/2)) − 1)/3 for a segment
            // spanning Δ radians.
            double result = ((Math.sqrt((t * 3.0d * t) + 4.0d) - 1.0d) * Math.sin(tanInput)) / 3.0d;
            path.rLineTo(0.0f, 0.0f);
            // The first control point leaves the start along its tangent; the second control point
            // approaches the end backward along the end tangent.
            double p1X = (t1dX * result) + prevX;
            double p1Y = (t1dY * result) + prevY;
            double p3X = p2X - (result * t2dX);
            double p3Y = p2Y - (result * t2dY);
            path.cubicTo((float) p1X, (float) p1Y, (float) p3X, (float) p3Y, (float) p2X, (float) p2Y);
            // The end point and its derivative become the next segment's start, so neighbouring
            // segments share a tangent direction.
            prevY = p2Y;
            startAngle = engle;
            t1dY = t2dY;
            prevX = p2X;
            t1dX = t2dX;
        }
    }

    /**
     * Arrays.copyOf gives the copy its own params array, so editing one node's arguments leaves
     * the other unchanged.
     */
    public PathNode(PathNode other) {
        this.verb = other.verb;
        float[] vs = other.params;
        this.params = Arrays.copyOf(vs, vs.length);
    }
}
