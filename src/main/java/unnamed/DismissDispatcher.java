package unnamed;

import android.widget.PopupWindow;

/**
 * Adapter that delegates to the declared type's method.
 */
public final class DismissDispatcher implements PopupWindow.OnDismissListener {
    /**
     * Selects what dismissal does. Only kind 0 has any effect.
     */
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            // Kind 0 requires target to be a MenuPopup, which is closed on dismissal.
            case 0:
                ((MenuPopup) this.target).close();
                return;
            default:
                // Nothing to do for other kinds
                return;
        }
    }
}
