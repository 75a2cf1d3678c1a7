package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Sizes of the screen a view is laid out on.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The width and height in pixels of the window's current bounds. */
    public static Point getScreenSize(Activity activity) {
        Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        return new Point(bounds.width(), bounds.height());
    }
}
