package unnamed;

import androidx.core.view.MenuProvider;

/**
 * Something that shows an options menu and lets others add entries to it: each provider adds
 * its items while the menu is built and hears the taps on them until it is removed.
 */
public interface MenuHostProvider {
    void addMenuProvider(MenuProvider provider);

    void removeMenuProvider(MenuProvider provider);
}
