package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A sheet's close button (kind 28): the sheet is cancelled, so its cancel listener runs as if the
 * user had dismissed it.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) target).cancel();
    }
}
