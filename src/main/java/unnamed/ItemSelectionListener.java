/*
 * Callback for querying and toggling the selected state of a MenuBuilder item.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ItemSelectionListener {
    boolean isItemSelected(MenuBuilder walletItem);

    void onItemToggled(MenuBuilder walletItem, boolean isSelected);
}
