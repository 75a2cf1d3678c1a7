package unnamed;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.ArrayList;

/**
 * Shortcut bookkeeping around the launcher's ShortcutManager: the saved copy, the listeners told
 * of changes, and usage reports.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    /** The app keeps no saved copy of its shortcuts. */
    public static ShortcutStore getShortcutStore(Context context) {
        return ShortcutStore.NONE;
    }

    /** The app declares no shortcut-change listeners, so the list is always empty. */
    public static ArrayList getShortcutListeners(Context context) {
        return new ArrayList();
    }

    /** Tells the launcher the shortcut was used, so it can rank its predictions. */
    public static void reportShortcutUsed(Context context, String id) {
        ShortcutManagerCompat.reportShortcutUsed(context, id);
    }
}
