package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A menu shown as a cascade of popups, one per open submenu level. Hovering an item opens its
 * submenu after a short delay, posted on hoverHandler with the menu as token so it can be
 * cancelled.
 */
public class MenuPopup {
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    /** The levels on screen, the root menu first. */
    public final ArrayList<ShownMenu> showingMenus = new ArrayList<>();
    /** Set while a submenu closes on the way to opening another, so the cascade stays up. */
    public boolean closingImmediately;

    /** Closes every level, the deepest first. */
    public void close() {
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            ShownMenu shown = showingMenus.get(i);
            if (shown.window.isShowing()) {
                shown.window.dismiss();
            }
        }
    }
}
