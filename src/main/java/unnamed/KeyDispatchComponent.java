package unnamed;

import android.view.KeyEvent;

/**
 * Lets the key dispatch helper fall back to the dialog's plain Dialog key handling once the
 * compat handling has had its turn.
 */
public final class KeyDispatchComponent implements KeyEventHandler {
    public final DelegatingDialog dialog;

    public KeyDispatchComponent(DelegatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return dialog.superDispatchKeyEvent(event);
    }
}
