package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Hears the pointer moving onto an item of a shown menu and off it again, so a cascading menu can
 * open the item's submenu after a short delay or cancel it.
 */
public interface MenuItemSelectionListener {
    void onMenuItemSelected(MenuBuilder menu, MenuItemImpl item);

    void onMenuItemCancelled(MenuBuilder menu, MenuItem item);
}
