/*
 * Builds a corner path as a 90-degree arc from 180 to 270 degrees inside a square whose side is
 * twice the radius scaled by interpolation, recording the arc, a matching shadow operation, the
 * shadow angle and the arc's end point.
 */
package unnamed;

/** A shape that creates a quarter arc on a {@link PathRecorder}. */
public final class ArcShape extends MathUtils {

    public ArcShape(int arcMinSweepAngle) {
        super(arcMinSweepAngle);
    }

    @Override
    public final void buildCornerPath(PathRecorder shapePath, float interpolation, float radius) {
        // With interpolation 0 the scaled radius and the arc's square both shrink to zero size.
        float scaledRadius = radius * interpolation;
        shapePath.reset(scaledRadius, 180.0F, 90.0F);
        float arcDiameter = scaledRadius * 2.0F;
        ArcOperation shapeArcOp = new ArcOperation(0.0F, 0.0F, arcDiameter, arcDiameter);
        shapeArcOp.startAngle = 180.0F;
        shapeArcOp.sweepAngle = 90.0F;
        shapePath.operations.add(shapeArcOp);
        ArcShadowOperation shapeArcAnim = new ArcShadowOperation(shapeArcOp);
        shapePath.connectShadow(180.0F);
        shapePath.shadowOperations.add(shapeArcAnim);
        shapePath.shadowAngle = 270.0F;
        // End point: the point at 270 degrees on the arc's circle.
        float center = (0.0F + arcDiameter) * 0.5F;
        float halfDiameter = (arcDiameter - 0.0F) / 2.0F;
        double endAngle = 270.0F;
        // For radius 10 and interpolation 0.5, the diameter is 10 and the center and half-diameter
        // are both 5, so endX is about 5 and endY is 0: the top middle of the square.
        shapePath.endX = (float) Math.cos(Math.toRadians(endAngle)) * halfDiameter + center;
        shapePath.endY = halfDiameter * (float) Math.sin(Math.toRadians(endAngle)) + center;
    }
}
