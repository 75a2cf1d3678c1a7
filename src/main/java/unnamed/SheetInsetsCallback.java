package unnamed;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps a sheet's content clear of the status bar: while the sheet reaches the top of the window
 * its top padding grows by the status bar inset, and it returns to the original padding below.
 */
public final class SheetInsetsCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final WindowInsetsCompat insets;
    public final int originalPaddingTop;
    public Window window;

    public SheetInsetsCallback(View bottomSheet, WindowInsetsCompat insets) {
        this.insets = insets;
        this.originalPaddingTop = bottomSheet != null ? bottomSheet.getPaddingTop() : 0;
        if (bottomSheet != null) {
            setPaddingForPosition(bottomSheet);
        }
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        setPaddingForPosition(bottomSheet);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        setPaddingForPosition(bottomSheet);
    }

    private void setPaddingForPosition(View bottomSheet) {
        int statusBarTop = insets != null ? insets.getSystemWindowInsetTop() : 0;
        int top = bottomSheet.getTop() < statusBarTop
                ? originalPaddingTop + statusBarTop - bottomSheet.getTop()
                : originalPaddingTop;
        if (bottomSheet.getPaddingTop() != top) {
            bottomSheet.setPadding(bottomSheet.getPaddingLeft(), top,
                    bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        }
    }
}
