package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * One level of a cascading menu that is on screen: the menu and the popup window showing it.
 */
public final class ShownMenu {
    public final MenuBuilder menu;
    public final ListPopupWindow window;

    public ShownMenu(MenuBuilder menu, ListPopupWindow window) {
        this.menu = menu;
        this.window = window;
    }
}
