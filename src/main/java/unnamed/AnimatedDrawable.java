package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * App bar background whose elevation follows the lift animation.
 */
public class AnimatedDrawable extends MaterialShapeDrawable {
    /** Applies one animated elevation value, in pixels. */
    public void applyAnimatedValue(float value) {
        setElevation(value);
    }
}
