package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Works out the size an image should be loaded at for a view: its layout size, else its measured
 * size, minus padding. Callbacks waiting for a size sit in callbacks until a pre-draw pass
 * (layoutListener) finds both dimensions known.
 */
public class ViewSizeResolver {
    /** The size that means "not known yet". */
    public static final int PENDING_SIZE = 0;
    /** The longer side of the display, read once; wrap_content views load at most this size. */
    public static Integer maxDisplayLength;

    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener layoutListener;

    public ViewSizeResolver(View view) {
        this.view = view;
    }

    /**
     * One dimension: a fixed layout size wins, then the laid-out size. A wrap_content view that
     * is laid out but has no size yet gets the display's longer side; otherwise PENDING_SIZE.
     */
    public final int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (!this.view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return getMaxDisplayLength(this.view.getContext());
        }
        return PENDING_SIZE;
    }

    private static int getMaxDisplayLength(Context context) {
        if (maxDisplayLength == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            maxDisplayLength = Math.max(size.x, size.y);
        }
        return maxDisplayLength;
    }
}
