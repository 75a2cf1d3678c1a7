package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathSegment extends PathTransformer
{
    public float lineX;
    public float lineY;
    
    @Override
    public final void transformPath(final Matrix matrix, final Path path) {
        // Moves the path into local space with the inverse, which is written into field matrix. The
        // line is added there, then matrix maps the path back.
        final Matrix matrix2 = this.matrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.lineX, this.lineY);
        path.transform(matrix);
    }
}
