package unnamed;

import android.view.View;

/**
 * A view step posted to the main loop so it runs once the view is attached. Kind 0 gives the view
 * focus, which brings a highlighted row into sight.
 */
public final class FocusLayoutTask implements Runnable {
    public final View view;
    public final int kind;

    public FocusLayoutTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
