/*
 * Shared interpolator instances plus linear interpolation helpers on ints and floats.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolatorUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final InterpolatorFactory easeIn = new InterpolatorFactory(1);
    public static final InterpolatorFactory easeOut = new InterpolatorFactory(0);
    public static final InterpolatorFactory easeInOut = new InterpolatorFactory(InterpolatorFactory.MODE_DEFAULT);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Rounds only the offset before adding the start. For example, lerpInt(10, 0.25f, 20) gives
     * round(2.5) = 3, plus 10, so 13.
     */
    public static int lerpInt(int i, float f, int i2) {
        return Math.round(f * (i2 - i)) + i;
    }

    /**
     * Maps f5 from the range f3..f4 onto f..f2 and clamps outside it. With f=0, f2=100, f3=10,
     * f4=20, f5=15 gives 50, while f5=5 gives 0 and f5=25 gives 100.
     */
    public static float clampedLerp(float f, float f2, float f3, float f4, float f5) {
        return f5 <= f3 ? f : f5 >= f4 ? f2 : f + (f5 - f3) / (f4 - f3) * (f2 - f);
    }

    public static float lerp(float f, float f2, float f3) {
        return f + f3 * (f2 - f);
    }
}
