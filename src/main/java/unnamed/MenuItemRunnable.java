/*
 * Deferred action for a menu item: when run, it first closes the previously shown submenu host, if
 * there is one, while the owning popup is flagged as closing immediately. It then performs the
 * item's action through the menu builder, but only for an item that is enabled and has a submenu.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuItemRunnable implements Runnable {
    public final CallbackAdapter2 owner;
    public final MenuItemImpl item;
    public final ShownMenu subMenuHost;
    public final MenuBuilder menuBuilder;

    public MenuItemRunnable(CallbackAdapter2 owner, ShownMenu subMenuHost, MenuItemImpl item, MenuBuilder menuBuilder) {
        this.owner = owner;
        this.subMenuHost = subMenuHost;
        this.item = item;
        this.menuBuilder = menuBuilder;
    }

    @Override
    public final void run() {
        // The cast assumes the owner's target is a MenuPopup; any other target throws
        // ClassCastException.
        MenuPopup popup = (MenuPopup)this.owner.target;
        ShownMenu host = this.subMenuHost;
        if(host != null) {
            // The flag is true only for the duration of the close(false) call and is reset right
            // after it, so it covers just this one close.
            popup.closingImmediately = true;
            host.menu.close(false);
            popup.closingImmediately = false;
        }
        MenuItemImpl entry = this.item;
        if(entry.isEnabled() && entry.hasSubMenu()) {
            MenuBuilder builder = this.menuBuilder;
            builder.performItemAction(entry, null, 4);
        }
    }
}
