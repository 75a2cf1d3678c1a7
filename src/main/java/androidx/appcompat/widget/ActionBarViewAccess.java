package androidx.appcompat.widget;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Reaches the show/hide animations that action bar views keep protected or package-private, for
 * the app's listeners and tasks that drive them the same way the views' own ones do.
 */
public final class ActionBarViewAccess {
    private ActionBarViewAccess() {
    }

    /** Forgets the show/hide animation, as the view does once that animation has ended. */
    public static void clearVisibilityAnimation(ActionBarContextView view) {
        view.mVisibilityAnim = null;
    }

    /**
     * Sets the visibility without cancelling the running show/hide animation, which the view's
     * own setVisibility would do.
     */
    public static void setVisibilityDuringAnimation(ActionBarContextView view, int visibility) {
        ViewPropertyAnimatorCompat animation = view.mVisibilityAnim;
        view.mVisibilityAnim = null;
        view.setVisibility(visibility);
        view.mVisibilityAnim = animation;
    }

    /** Stops the running hide-offset animation and callback, as the layout does before a new one. */
    public static void haltActionBarHideOffsetAnimations(ActionBarOverlayLayout layout) {
        layout.haltActionBarHideOffsetAnimations();
    }

    /** The action bar container that slides when the bar is shown or hidden. */
    public static ActionBarContainer getActionBarTop(ActionBarOverlayLayout layout) {
        return layout.mActionBarTop;
    }

    /** Slides the action bar to translationY, keeping the animator as the layout's current one. */
    public static void animateActionBarTop(ActionBarOverlayLayout layout, float translationY) {
        layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY(translationY)
                .setListener(layout.mTopAnimatorListener);
    }
}
