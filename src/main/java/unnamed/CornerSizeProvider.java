package unnamed;

import android.graphics.RectF;

/**
 * The size of a shape's corner, worked out from the bounds of the shape it is drawn in.
 */
public interface CornerSizeProvider {
    float getCornerSize(RectF bounds);
}
