/*
 * Creates and times snackbars on top of BaseSnackbar. make climbs from an anchor view to a host
 * container, inflates a content layout picked by theme attributes, and sets the text and duration.
 * updateTimeout adapts that duration to accessibility settings and records it for this snackbar's
 * callback in the shared SnackbarQueue, under the queue's lock.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evmusdt.wallet.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class AppSnackbar extends BaseSnackbar {

    public static final int[] STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final android.view.accessibility.AccessibilityManager accessibilityManager;
    /**
     * When true, updateTimeout adds flag bit 4 on API 29 and later; on older APIs it turns the
     * duration into -2 if touch exploration is enabled.
     */
    public boolean touchExploration;

    public AppSnackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout snackbarContentLayout, SnackbarContentLayout snackbarContentLayout2) {
        super(context, viewGroup, snackbarContentLayout, snackbarContentLayout2);
        this.accessibilityManager = (android.view.accessibility.AccessibilityManager) viewGroup.getContext().getSystemService("accessibility");
    }

    public static AppSnackbar make(View anchorView, String text, int duration) {
        ViewGroup view = null;
        View parent = anchorView;

        // A CoordinatorLayout ends the search at once, as does the FrameLayout with the
        // android.R.id.content id. Any other FrameLayout is only remembered, so a later outer one
        // overwrites it. The climb stops when getParent returns something that is not a View.
        while (true) {
            if (parent instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout parent entry in the view hierarchy
                view = (ViewGroup) parent;
                break;
            } else if (parent instanceof FrameLayout) {
                if (parent.getId() == android.R.id.content) {
                    // We've found the ultimate fallback, the framework content view for your
                    // Activity. Use if for view for a Snackbar.
                    view = (ViewGroup) parent;
                    break;
                } else {
                    // This is a FrameLayout, so use it as a last-ditch ViewGroup if we don't find
                    // a CoordinatorLayout
                    view = (ViewGroup) parent;
                }
            }

            if (parent != null) {
                final ViewParent rootParent = parent.getParent();
                parent = rootParent instanceof View ? (View) rootParent : null;
            } else {
                // Only reached when anchorView itself is null, which leaves view null and triggers
                // the exception below.
                parent = null;
            }

            if (parent == null) {
                break;
            }
        }

        if (view == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        final Context context = view.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // Both lookups default to -1, so a theme missing either attribute falls back to the design
        // layout. The array is recycled before inflating.
        final TypedArray a = context.obtainStyledAttributes(STYLE_ATTRS);
        final int backgroundOverlayColorAlpha = a.getResourceId(0, -1);
        final int actionTextColorAlpha = a.getResourceId(1, -1);
        a.recycle();

        final SnackbarContentLayout content = (SnackbarContentLayout)
                inflater.inflate(
                        backgroundOverlayColorAlpha != -1 && actionTextColorAlpha != -1
                                ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include,
                        view,
                        false);
        final AppSnackbar snackbar = new AppSnackbar((Context) context, view, content, content);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(text);
        snackbar.duration = duration;

        return snackbar;
    }


    public final void updateTimeout() {
        SnackbarQueue builder = SnackbarQueue.getInstance();
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        int duration = this.duration;
        // A duration of -2 bypasses all adjustment. For other durations, API 29 and later let the
        // system recommend a timeout from the given flags, which may exceed the requested one.
        if (duration != -2) {
            if (Build.VERSION.SDK_INT >= 29) {
                duration = accessibilityManager.getRecommendedTimeoutMillis(
                        duration,
                        (this.touchExploration ? 4 : 0)
                                | AccessibilityManager.FLAG_CONTENT_ICONS
                                | AccessibilityManager.FLAG_CONTENT_TEXT);
            } else {
                if (this.touchExploration && accessibilityManager.isTouchExplorationEnabled()) {
                    duration = -2;
                }
            }
        }
        SnackbarCallback callback = this.callback;
        synchronized (builder.lock) {
            TimeoutRecord next;
            TimeoutRecord current;
            // When isCurrent matches this callback, the record touched is nextRecord. Its duration
            // is replaced, its pending handler messages are dropped, and a fresh timeout is
            // scheduled, so the countdown restarts.
            if (builder.isCurrent(callback)) {
                next = ((TimeoutRecord) builder.nextRecord);
                next.normalizedDuration = duration;
                ((Handler) builder.handler).removeCallbacksAndMessages(next);
                builder.scheduleTimeout((TimeoutRecord) builder.nextRecord);
                return;
            }
            current = ((TimeoutRecord) builder.currentRecord);
            // Otherwise, a current record for the same callback just gets the new duration, and
            // any other callback replaces the current record with a new TimeoutRecord.
            if ((current != null && current.ref.get() == callback)) {
                ((TimeoutRecord) builder.currentRecord).normalizedDuration = duration;
            } else {
                builder.currentRecord = new TimeoutRecord(duration, callback);
            }
            next = ((TimeoutRecord) builder.nextRecord);
            // Unless the next record passes isQueuedWith(next, 4), it is cleared and showNext
            // runs; when it passes, nothing further happens.
            if (next == null || !builder.isQueuedWith(next, 4)) {
                builder.nextRecord = null;
                builder.showNext();
                return;
            }
        }
    }
}
