package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Reads the menu listeners that ActionMenuView keeps package-private, for the app's callbacks that
 * forward menu events the same way the view's own callback does.
 */
public final class ToolbarAccess {
    private ToolbarAccess() {
    }

    /** The listener a toolbar (or other owner) set on the menu view; null when none was set. */
    public static ActionMenuView.OnMenuItemClickListener getMenuItemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    /** The callback that is told when the menu view's menu changes mode; null when none was set. */
    public static MenuBuilder.Callback getMenuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }
}
