package unnamed;

import android.view.ViewTreeObserver;

/**
 * Keeps a showcase target's window over its view: before each frame the target's bounds are read
 * again (kind 1). Drawing always goes ahead.
 */
public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    public final int kind;

    public PreDrawCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        if (kind == 1) {
            ((ShowcaseTarget) target).updateBounds();
        }
        return true;
    }
}
