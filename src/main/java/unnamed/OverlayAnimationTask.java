package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * Action 0 slides the action bar into view. Any other action slides it up by its own height.
 */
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
                // The halt runs before the new animator is stored in mCurrentActionBarTopAnimator.
                layout.haltActionBarHideOffsetAnimations();
                layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY(0.0f).setListener(layout.mTopAnimatorListener);
                break;
            }
            default: {
                layout.haltActionBarHideOffsetAnimations();
                // The height is read when the task runs, so it reflects the current layout.
                layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY(-layout.mActionBarTop.getHeight()).setListener(layout.mTopAnimatorListener);
            }
        }
    }
}
