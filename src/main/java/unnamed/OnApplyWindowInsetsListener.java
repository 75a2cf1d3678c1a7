package unnamed;

import android.view.View;

/**
 * Given a view and its current insets, returns a WindowInsetsWrapper.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(
            View v,
            WindowInsetsWrapper insets);
}
