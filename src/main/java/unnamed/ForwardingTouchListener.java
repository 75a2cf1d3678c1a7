package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches touches on a source view. When a drag leaves the view by more than the touch slop, the
 * rest of the gesture goes to the popup's view in that view's local coordinates.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener
{
    public final View view;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;

    public ForwardingRunnable pendingPressRunnable;
    public ForwardingRunnable longPressRunnable;

    public final int[] tmpLocation = new int[2];
    public boolean forwarding;
    public int activePointerId;

    public ForwardingTouchListener(View view)
    {
        this.view = view;
        view.setLongClickable(true);
        // The attach listener lets onViewDetachedFromWindow clear the forwarding state and drop
        // the pending press callback.
        view.addOnAttachStateChangeListener(this);

        touchSlop = (float)ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();

        // Sits halfway between the tap and long-press timeouts. For example, 100 ms and 500 ms
        // give 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Returns a popup to which this listener is forwarding events.
     * <p>
     * Implement this to return the correct popup.
     *
     * @return the popup to which this listener is forwarding events
     */
    public abstract DismissableController getPopup();

    /**
     * Called when forwarding would like to start.
     * <p>
     * If implemented to show a popup, {@link #onForwardingStopped()} should
     * perform the inverse action, e.g. hiding the popup.
     *
     * @return true if forwarding should continue, false to cancel
     */
    public abstract boolean onForwardingStarted();

    /**
     * Called when forwarding would like to stop.
     * <p>
     * By default, this will dismiss the popup returned by
     * {@link #getPopup()}. It may be overridden to perform some other inverse
     * action from {@link #onForwardingStarted()}.
     *
     * @return true if forwarding should stop, false to continue
     */
    public boolean onForwardingStopped()
    {
        DismissableController popup = getPopup();
        if (popup != null && popup.isActive())
        {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v)
    {
        // no-op
    }

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        forwarding = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (pendingPressRunnable != null)
        {
            view.removeCallbacks(pendingPressRunnable);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        final boolean wasForwarding = forwarding;
        final boolean forwarding;
        if (wasForwarding)
        {
            // Forwarding ends only when the forwarded stream stops and onForwardingStopped agrees.
            // If it returns false, forwarding continues.
            forwarding = onTouchForwarded(event) || !onForwardingStopped();
        }
        else
        {
            forwarding = onTouchObserved(event);
            if (forwarding)
            {
                // Make sure we cancel any ongoing source event stream.
                final long now = SystemClock.uptimeMillis();
                // A synthetic cancel ends the source view's own press handling, so the view does
                // not also act on this gesture.
                final MotionEvent e = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(e);
                e.recycle();
            }
        }

        this.forwarding = forwarding;
        // Also returns true for the event that ends forwarding, so the source view never receives
        // it.
        return forwarding || wasForwarding;
    }

    /**
     * Handled a motion event that is being forwarded to the popup.
     *
     * @param curEvent The event that occurred in the source view's coordinate
     *                 frame
     * @return true to continue forwarding motion events, false to cancel
     */
    private boolean onTouchForwarded(MotionEvent curEvent)
    {
        final View src = view;

        final DismissableController popup = getPopup();
        if (popup == null || !popup.isActive())
        {
            return false;
        }

        final ForwardTargetView dst = popup.getController();
        if (dst == null || !dst.isShown())
        {
            return false;
        }

        // Convert event to destination-local coordinates.
        final MotionEvent dstEvent = MotionEvent.obtainNoHistory(curEvent);
        // tmpLocation is reused for both screen-position lookups, so no array is allocated per
        // event.
        final int[] loc = tmpLocation;
        src.getLocationOnScreen(loc);
        // Converts from source to screen to destination. For example, with the source at (100,200)
        // and the destination at (80,500), the point (10,10) becomes (30,-290).
        dstEvent.offsetLocation(loc[0], loc[1]);
        dst.getLocationOnScreen(loc);
        dstEvent.offsetLocation(-loc[0], -loc[1]);

        // Forward converted event to destination view, then recycle it.
        final boolean handled = dst.onForwardedEvent(dstEvent, activePointerId);
        // Only the copy from obtainNoHistory is recycled; curEvent still belongs to the caller.
        dstEvent.recycle();

        // Always cancel forwarding when the touch stream ends.
        final int action = curEvent.getActionMasked();
        // UP or CANCEL stops forwarding even when the destination handled the event.
        final boolean keepForwarding = action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL;
        return handled && keepForwarding;
    }

    /**
     * Observes motion events and determines when to start forwarding.
     *
     * @param srcEvent motion event in source view coordinates
     * @return true to start forwarding motions events, false otherwise
     */
    private boolean onTouchObserved(MotionEvent srcEvent)
    {
        final View src = view;
        if (!src.isEnabled())
        {
            return false;
        }

        switch (srcEvent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Tracks the first pointer by id. MOVE looks it up again because pointer indices
                // change as pointers come and go.
                activePointerId = srcEvent.getPointerId(0);

                if (pendingPressRunnable == null)
                {
                    // Each runnable is created once and reposted on every DOWN.
                    pendingPressRunnable = new ForwardingRunnable(this, 0);
                }
                src.postDelayed(pendingPressRunnable, tapTimeout);

                if (longPressRunnable == null)
                {
                    longPressRunnable = new ForwardingRunnable(this, 1);
                }

                src.postDelayed(longPressRunnable, longPressTimeout);
                // DOWN never starts forwarding by itself.
                return false;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = srcEvent.findPointerIndex(activePointerId);
                // A negative index means the tracked pointer is not in this event, so the move is
                // ignored.
                if (activePointerIndex >= 0)
                {
                    final float x = srcEvent.getX(activePointerIndex);
                    final float y = srcEvent.getY(activePointerIndex);
                    // Is the pointer outside the view, allowing for the touch slop?
                    if (!(x >= -touchSlop && y >= -touchSlop
                            && x < src.getRight() - src.getLeft() + touchSlop
                            && y < src.getBottom() - src.getTop() + touchSlop))
                    {
                        // Both delayed callbacks are removed before forwarding begins.
                        cancelPress();

                        // Keep the parent from intercepting the rest of the gesture.
                        src.getParent().requestDisallowInterceptTouchEvent(true);
                        // The parent stays blocked from intercepting even if onForwardingStarted
                        // returns false.
                        return onForwardingStarted();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPress();
                break;
        }
        return false;
    }

    /**
     * Either runnable may still be null if no DOWN has been seen, hence the checks.
     */
    public final void cancelPress()
    {
        final View src = view;
        if (longPressRunnable != null)
        {
            src.removeCallbacks(longPressRunnable);
        }
        if (pendingPressRunnable != null)
        {
            src.removeCallbacks(pendingPressRunnable);
        }
    }
}
