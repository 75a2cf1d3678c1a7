/*
 * Moves an ActionBarOverlayLayout's top action bar when run: action 0 animates it back to offset
 * 0, any other action animates it up by its own height so it sits fully above its resting place.
 * Both branches halt running hide-offset animations before starting the new one.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.ActionBarViewAccess;

public final class OverlayAnimationTask implements Runnable {
    public final int action;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimationTask(ActionBarOverlayLayout layout, int action) {
        this.action = action;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // The halt runs before the new animator is stored as the layout's current one.
                ActionBarViewAccess.haltActionBarHideOffsetAnimations(layout);
                ActionBarViewAccess.animateActionBarTop(layout, 0.0f);
                break;
            }
            default: {
                ActionBarViewAccess.haltActionBarHideOffsetAnimations(layout);
                ActionBarViewAccess.animateActionBarTop(layout, -ActionBarViewAccess.getActionBarTop(layout).getHeight());
            }
        }
    }
}
