/*
 * Cleans up after one item's move animation. Cancelling the animation puts the view's translation
 * back to zero on each axis that moved. Ending it clears the listener, reports the move finished
 * to the owning ItemMoveAnimator, removes the holder from that animator's moveAnimations and then
 * calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final int deltaX;
    public final int deltaY;
    public final ItemMoveAnimator owner;
    public final AppViewHolder item;
    public final ViewPropertyAnimator animation;
    public final View view;

    public AnimatorCleanupListener(ItemMoveAnimator animator, AppViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewPropertyAnimator) {
        super();
        this.owner = animator;
        this.item = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A zero delta means that axis was never animated, so its translation is left as it is;
        // for example, a purely vertical move (deltaX 0, deltaY 40) resets only Y.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            this.view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops this listener from being called again if the same
        // ViewPropertyAnimator is used for a later animation of this view.
        this.animation.setListener(null);
        ItemMoveAnimator itemAnimator = this.owner;
        itemAnimator.dispatchMoveFinished(this.item);
        // The holder is removed before dispatchFinishedWhenDone runs, so that call sees
        // moveAnimations without this finished move.
        itemAnimator.moveAnimations.remove(this.item);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.getClass();
    }
}
