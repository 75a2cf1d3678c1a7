package unnamed;

import android.view.MenuItem;

public interface ActionModeListener
{
    /**
     * Returns whether the click on the given wallet item was handled.
     */
    boolean onActionItemClicked(WalletItem wItem, MenuItem item);
    void onDestroyActionMode(WalletItem wItem);
}
