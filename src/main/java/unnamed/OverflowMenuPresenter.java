package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The presenter of an action bar's overflow menu: the menu it shows and the callback told when a
 * submenu opens or the menu closes.
 */
public class OverflowMenuPresenter {
    public MenuBuilder menu;
    public ItemSelectionListener callback;
}
