/*
 * Callback pair for an action-mode menu: one reports item clicks, one reports teardown.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.MenuItem;

public interface ActionModeListener
{
    boolean onActionItemClicked(MenuBuilder wItem, MenuItem item);
    void onDestroyActionMode(MenuBuilder wItem);
}
