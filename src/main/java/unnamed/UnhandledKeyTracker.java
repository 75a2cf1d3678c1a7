package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.evmusdt.wallet.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Per-window state for delivering unhandled key events below API 28, where the platform has no
 * such callback. It is kept as a tag on the root view.
 */
public class UnhandledKeyTracker {
    /** Views that registered unhandled-key listeners, across all windows. */
    public static final ArrayList<WeakReference<View>> trackedViews = new ArrayList<>();

    /** The tracked views and their ancestors under this root, rebuilt on each key press. */
    public WeakHashMap<View, Boolean> viewsWithListeners;
    /** Per key code, the view that consumed the press, so its release goes to the same view. */
    public SparseArray<WeakReference<View>> capturedKeys;
    /** The last event seen, so one event is not dispatched twice. */
    public WeakReference<KeyEvent> lastDispatchedEvent;

    /**
     * Offers the event to the listeners under root, deepest views first. A press that a listener
     * consumes is remembered, so the matching release is consumed as well.
     */
    public boolean preDispatch(View root, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && capturedKeys != null) {
            int idx = capturedKeys.indexOfKey(event.getKeyCode());
            if (idx >= 0) {
                View target = capturedKeys.valueAt(idx).get();
                capturedKeys.removeAt(idx);
                if (target != null && ViewCompat.isAttachedToWindow(target)) {
                    onUnhandledKeyEvent(target, event);
                }
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            recalcViewsWithListeners();
        }
        View consumer = dispatchInOrder(root, event);
        if (event.getAction() == KeyEvent.ACTION_DOWN && consumer != null
                && !KeyEvent.isModifierKey(event.getKeyCode())) {
            if (capturedKeys == null) {
                capturedKeys = new SparseArray<>();
            }
            capturedKeys.put(event.getKeyCode(), new WeakReference<>(consumer));
        }
        return consumer != null;
    }

    private View dispatchInOrder(View view, KeyEvent event) {
        if (viewsWithListeners == null || !viewsWithListeners.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View consumer = dispatchInOrder(group.getChildAt(i), event);
                if (consumer != null) {
                    return consumer;
                }
            }
        }
        return onUnhandledKeyEvent(view, event) ? view : null;
    }

    /** The listeners of one view, the last added asked first. */
    private static boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(i)).onUnhandledKeyEvent(view, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void recalcViewsWithListeners() {
        if (viewsWithListeners != null) {
            viewsWithListeners.clear();
        }
        synchronized (trackedViews) {
            for (int i = trackedViews.size() - 1; i >= 0; i--) {
                View view = trackedViews.get(i).get();
                if (view == null) {
                    trackedViews.remove(i);
                    continue;
                }
                if (viewsWithListeners == null) {
                    viewsWithListeners = new WeakHashMap<>();
                }
                viewsWithListeners.put(view, Boolean.TRUE);
                for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                    viewsWithListeners.put((View) parent, Boolean.TRUE);
                }
            }
        }
    }
}
