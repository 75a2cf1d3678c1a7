package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * An action mode whose title may be dropped when space is short, and whose menu is prepared
 * again on invalidate.
 */
public abstract class ActionModeBase extends ActionMode {
    /** The hint last given to setTitleOptional. */
    public boolean titleOptional;

    /** Has the callback prepare the menu again, so items show their current state. */
    public abstract void invalidateMenu();

    public abstract void setTitleOptional(boolean optional);

    @Override
    public void invalidate() {
        invalidateMenu();
    }
}
