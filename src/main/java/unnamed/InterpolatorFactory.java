package unnamed;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * The Material motion curves: mode 1 speeds up from rest (for views leaving the screen), mode 0
 * slows down to rest (for views entering it), MODE_DEFAULT does both (for views moving on screen).
 */
public final class InterpolatorFactory implements Interpolator {
    public static final int MODE_DEFAULT = 2;

    public final int mode;
    private final Interpolator curve;

    public InterpolatorFactory(int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.curve = new LinearOutSlowInInterpolator();
                break;
            case 1:
                this.curve = new FastOutLinearInInterpolator();
                break;
            default:
                this.curve = new FastOutSlowInInterpolator();
                break;
        }
    }

    @Override
    public float getInterpolation(float input) {
        return this.curve.getInterpolation(input);
    }
}
