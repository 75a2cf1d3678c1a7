package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs an action after each edit of a field (kind 0); the edit itself is not passed on.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Runnable action;
    public final int kind;

    public TextWatcherAdapter(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        action.run();
    }
}
