/*
 * Abstract base for painters drawing onto a Canvas with a matrix, shadow renderer and alpha,
 * holding one matrix per instance.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

public abstract class CanvasPainter {
    public static final Matrix SCRATCH_MATRIX = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix mat, ShadowRenderer drawParams, int alpha, Canvas canvas);
}
