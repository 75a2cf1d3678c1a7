/*
 * Adds display cutout support on top of ConsumedInsetsCompat by reading the platform WindowInsets
 * directly.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

public class WindowInsetsApi28Compat extends ConsumedInsetsCompat {

    public WindowInsetsApi28Compat(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        // Returns a fresh compat wrapper around the platform's result, with no view attached; this
        // object's insets are left unchanged.
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets.consumeDisplayCutout(), null);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        DisplayCutout dc = windowInsets.getDisplayCutout();
        // Returns null when the platform reports no cutout; otherwise the cutout is read back
        // through a WindowInsetsCompat wrapper of the same insets.
        return dc == null ? null : WindowInsetsCompat.toWindowInsetsCompat(windowInsets).getDisplayCutout();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsApi28Compat)) return false;
        // Equality also requires visibleInsets to match, so two wrappers of the same platform
        // insets can still differ.
        WindowInsetsApi28Compat that = (WindowInsetsApi28Compat) o;
        // hashCode uses only windowInsets, so objects that are equal here always hash alike.
        return Objects.equals(windowInsets, that.windowInsets)
                && Objects.equals(visibleInsets, that.visibleInsets);
    }

    @Override
    public int hashCode() {
        return windowInsets.hashCode();
    }
}
