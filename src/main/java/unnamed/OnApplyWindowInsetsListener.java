package unnamed;

import android.view.View;

/**
 * Given a view and its current insets, returns a androidx.core.view.WindowInsetsCompat.
 */
public interface OnApplyWindowInsetsListener {
    androidx.core.view.WindowInsetsCompat onApplyWindowInsets(
            View v,
            androidx.core.view.WindowInsetsCompat insets);
}
