package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Static pass-throughs to the View insets methods. Each returns whatever the view returns.
 */
public abstract class InsetsHelper {

    public static WindowInsets dispatchInsets(View view, WindowInsets insets) {
        return view.dispatchApplyWindowInsets(insets);
    }

    public static WindowInsets onApplyInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }

    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
