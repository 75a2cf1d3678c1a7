package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * Static pass-throughs to the View insets methods. Each returns whatever the view returns.
 */
public abstract class InsetsHelper {
    /**
     * View.computeFitSystemWindows before API 29, where it is hidden: looked up once (initialized
     * set), and null when the lookup failed.
     */
    public static boolean initialized;
    public static Method computeMethod;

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
