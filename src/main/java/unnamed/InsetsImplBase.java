package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The platform-level part of a WindowInsetsCompat: it holds the platform insets and answers for
 * them. What a platform level cannot do falls back to these defaults: nothing is consumed, and
 * consuming returns the host unchanged.
 */
public abstract class InsetsImplBase {
    /** The compat insets this part belongs to; null for insets made by consuming. */
    public final WindowInsetsCompat host;
    public final WindowInsets windowInsets;
    /** Insets of the views visible over the content, when known. */
    public Insets visibleInsets;

    public InsetsImplBase(WindowInsetsCompat host, WindowInsets windowInsets) {
        this.host = host;
        this.windowInsets = windowInsets;
    }

    public boolean isConsumed() {
        return false;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return this.host;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return this.host;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public void setStableInsets(Insets stableInsets) {
    }

    public WindowInsetsCompat consumeDisplayCutout() {
        return this.host;
    }

    /** null: no cutout is known at this level. */
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        return null;
    }
}
