/*
 * Wraps platform WindowInsets for the compat layer. Consumption queries and calls go straight to
 * the platform object. Stable insets are read once into a compat Insets and kept until something
 * replaces them.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public class ConsumedInsetsCompat extends InsetsImplBase
{
    // Cached stable insets
    public androidx.core.graphics.Insets stableInsets = null;

    public ConsumedInsetsCompat(WindowInsetsCompat windowInsetsCompat, WindowInsets insets)
    {
        super(windowInsetsCompat, insets);
    }

    @Override
    public boolean isConsumed()
    {
        return windowInsets.isConsumed();
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets()
    {
        // The platform's consumed insets are wrapped again with a null view, so the caller
        // receives a new compat object.
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets()
    {
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets.consumeStableInsets(), null);
    }

    @Override
    public final androidx.core.graphics.Insets getStableInsets()
    {
        // Built on first read from the four stable edges; later reads, and any value passed to
        // setStableInsets, skip the platform call.
        if (stableInsets == null)
        {
            WindowInsets mInsets = this.windowInsets;
            stableInsets = androidx.core.graphics.Insets.of(
                    mInsets.getStableInsetLeft(),
                    mInsets.getStableInsetTop(),
                    mInsets.getStableInsetRight(),
                    mInsets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override
    public void setStableInsets(androidx.core.graphics.Insets stableInsets)
    {
        this.stableInsets = stableInsets;
    }
}
