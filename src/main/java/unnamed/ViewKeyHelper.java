package unnamed;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.evmusdt.wallet.R;

import java.util.WeakHashMap;

/**
 * Key dispatch support for views below API 28: gives unhandled-key listeners their turn before
 * the view hierarchy sees the event.
 */
public final class ViewKeyHelper {
    /** Animators started per view, kept weakly so a detached view can be collected. */
    public static final WeakHashMap registry = new WeakHashMap();

    private ViewKeyHelper() {
    }

    /**
     * True when a listener under root consumed the event. From API 28 the platform does this
     * itself, so nothing is consumed here.
     */
    public static boolean dispatchBeforeHierarchy(View root, KeyEvent event) {
        if (root == null || Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        UnhandledKeyTracker tracker = (UnhandledKeyTracker) root.getTag(R.id.tag_unhandled_key_event_manager);
        if (tracker == null) {
            tracker = new UnhandledKeyTracker();
            root.setTag(R.id.tag_unhandled_key_event_manager, tracker);
        }
        return tracker.preDispatch(root, event);
    }
}
