package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final u11 owner;
 public final int kind;
 public final ViewPropertyAnimator animator;
 public final ui4 holder;
 public final View view;

 /**
  * The two constructors differ only in argument order. View before animator gives kind 1; animator
  * before view gives kind 0.
  */
 public ItemAnimatorListener(u11 owner, ui4 holder, View view, ViewPropertyAnimator animator) {
     this.kind = 1;
     this.owner = owner;
     this.holder = holder;
     this.view = view;
     this.animator = animator;
 }

    public ItemAnimatorListener(u11 owner, ui4 holder, ViewPropertyAnimator animator, View view) {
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
          // Kind 1 restores full opacity on cancel, so a cancelled fade does not leave the view
          // partly transparent.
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
          // The listener is cleared first, so the reused ViewPropertyAnimator stops calling back
          // into this one.
          this.animator.setListener(null);
          this.view.setAlpha(1.0f);
          u11 itemAnimator = this.owner;
          itemAnimator.c(this.holder);
          // Kind 0 removes the holder from q, other kinds from o, before i() runs.
          itemAnimator.q.remove(this.holder);
          itemAnimator.i();
          return;
      default:
          this.animator.setListener(null);
          u11 ownerAnimator = this.owner;
          ownerAnimator.c(this.holder);
          ownerAnimator.o.remove(this.holder);
          ownerAnimator.i();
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
