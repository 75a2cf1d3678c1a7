package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsApi28Compat extends ConsumedInsetsCompat {

    public WindowInsetsApi28Compat(InsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }

    @Override
    public InsetsCompat consumeDisplayCutout() {
        // The consumed insets are wrapped with a null host.
        return InsetsCompat.toInsetsCompat(null, platformInsets.consumeDisplayCutout());
    }

    @Override
    public CutoutCompat getDisplayCutoutCompat() {
        DisplayCutout dc = platformInsets.getDisplayCutout();
        // The platform returns null when the display has no cutout, and null is passed through.
        return dc == null ? null : new CutoutCompat(dc);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsApi28Compat)) return false;
        PlatformInsetsCompat that = (PlatformInsetsCompat) o;
        // hashCode uses only platformInsets, so objects that are equal here always hash alike.
        return Objects.equals(platformInsets, that.platformInsets)
                && Objects.equals(visibleInsets, that.visibleInsets);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
