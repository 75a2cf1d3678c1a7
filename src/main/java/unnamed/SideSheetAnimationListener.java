package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;

/** AnimatorUpdateListener implementation that updates the side sheet's margin as the animation runs */
public final class SideSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final SideSheetBehavior behavior;
  public final ViewGroup.MarginLayoutParams params;
  public final int startMargin;
  public final View view;

  /** Constructs the updater with the target view and attributes used toward the process */
  public SideSheetAnimationListener(
      SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
    this.behavior = behavior;
    this.params = params;
    this.startMargin = startMargin;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    SideSheetEdge delegate = new SideSheetDragCallback(behavior, SideSheetAccess.isLeftEdge(behavior) ? 0 : 1);
    // The fraction runs from 0 at the start of the animation to 1 at its end.
    float progress = animator.getAnimatedFraction();

    // Animate between the start margin and no margin.
    int interpolation = InterpolatorUtils.lerpInt(startMargin, progress, 0);
    delegate.setMarginEdge(params, interpolation);

    // A margin change only takes effect after a new layout pass, so every frame requests one.
    view.requestLayout();
  }

}
