package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One menu panel of a window: the feature it belongs to and the menu it shows.
 */
public final class PanelState {
    public final int featureId;
    public MenuBuilder menu;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
