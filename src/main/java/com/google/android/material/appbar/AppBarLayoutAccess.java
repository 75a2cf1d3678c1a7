package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

/**
 * Hands new window insets to an AppBarLayout through its package-private handler, which keeps them
 * only when the layout fits system windows and relayouts only when they change.
 */
public final class AppBarLayoutAccess {
    private AppBarLayoutAccess() {
    }

    /** Returns the insets unchanged, as the layout's own insets listener does. */
    public static WindowInsetsCompat onWindowInsetChanged(AppBarLayout layout, WindowInsetsCompat insets) {
        return layout.onWindowInsetChanged(insets);
    }
}
