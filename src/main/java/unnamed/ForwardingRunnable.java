package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * The delayed steps of a press on a forwarding source view. Kind 0 runs after the tap timeout and
 * keeps the parent from taking the gesture; kind 1 runs at the long-press point and starts
 * forwarding without waiting for the finger to leave the view.
 */
public final class ForwardingRunnable implements Runnable {
    public final ForwardingTouchListener listener;
    public final int kind;

    public ForwardingRunnable(ForwardingTouchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        View src = this.listener.view;
        if (this.kind == 0) {
            ViewParent parent = src.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        this.listener.cancelPress();
        // A view with its own long-click action keeps the long press.
        if (!src.isEnabled() || src.isLongClickable()) {
            return;
        }
        if (!this.listener.onForwardingStarted()) {
            return;
        }
        src.getParent().requestDisallowInterceptTouchEvent(true);
        // The source is sent a cancel so it drops its pressed state before the popup takes over.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        src.onTouchEvent(cancel);
        cancel.recycle();
        this.listener.forwarding = true;
    }
}
