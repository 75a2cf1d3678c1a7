package unnamed;

import android.graphics.Path;

/**
 * The path a view moves along between two points. This one is the straight line; subclasses
 * curve it.
 */
public class PathMotion {
    public Path getPath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }
}
