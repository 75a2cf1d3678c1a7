/*
 * Listens to one RecyclerView item animation for a DefaultItemAnimator, in a role fixed by the
 * constructor: kind 0 for a removal, kind 1 for an addition. When the animation ends, it detaches
 * itself from the ViewPropertyAnimator and reports the finished holder to the owner. It then drops
 * the holder from the owner's running list and lets the owner dispatch overall completion once
 * nothing is left.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemAnimatorAccess;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator owner;
 public final int kind;
 public final ViewPropertyAnimator animator;
 public final RecyclerView.ViewHolder holder;
 public final View view;

 /**
  * Builds the addition listener; only the order of the view and animator arguments sets it apart
  * from the removal constructor.
  */
 public ItemAnimatorListener(DefaultItemAnimator owner, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator animator) {
     this.kind = 1;
     this.owner = owner;
     this.holder = holder;
     this.view = view;
     this.animator = animator;
 }

    public ItemAnimatorListener(DefaultItemAnimator owner, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.kind = 0;
        this.owner = owner;

        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
 public void onAnimationCancel(Animator animator) {
  switch (kind) {
      case 1:
          // A cancelled addition resets the view to full alpha so it is not left partly faded; the
          // end bookkeeping is done in onAnimationEnd.
          view.setAlpha(1.0f);
          return;
      default:
          super.onAnimationCancel(animator);
          return;
  }
 }

    @Override
 public final void onAnimationEnd(Animator animator) {
  switch (kind) {
      case 0:
          // Clearing the listener first keeps this object from getting callbacks when the same
          // ViewPropertyAnimator runs a later animation on the view.
          this.animator.setListener(null);
          // Restores full alpha before the holder is reported finished, so a reused view starts
          // opaque.
          this.view.setAlpha(1.0f);
          DefaultItemAnimator itemAnimator = this.owner;
          itemAnimator.dispatchRemoveFinished(this.holder);
          // Kind 0 drops the holder from the running removals, other kinds from the running
          // additions, before the animator checks whether everything is done.
          ItemAnimatorAccess.getRemoveAnimations(itemAnimator).remove(this.holder);
          ItemAnimatorAccess.dispatchFinishedWhenDone(itemAnimator);
          return;
      default:
          this.animator.setListener(null);
          DefaultItemAnimator ownerAnimator = this.owner;
          ownerAnimator.dispatchAddFinished(this.holder);
          ItemAnimatorAccess.getAddAnimations(ownerAnimator).remove(this.holder);
          ItemAnimatorAccess.dispatchFinishedWhenDone(ownerAnimator);
          return;
  }
 }

    @Override
 public final void onAnimationStart(Animator animator) {
     switch (kind) {
         case 0:
             this.owner.getClass();
             return;
         default:
             this.owner.getClass();
             return;

     }
 }
}
