package unnamed;

import android.view.View;

/**
 * Hears a view animation through its life: onActionModeFinished when it starts, onInvalidate
 * when it ends, lock when it is cancelled (an end then follows).
 */
public interface ActionModeCallback {
    void lock();

    void onInvalidate(View view);

    void onActionModeFinished();
}
