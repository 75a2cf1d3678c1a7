/*
 * Finishes a caption swap animation for CaptionController. At start, the incoming view becomes
 * visible with zero alpha. At end, the controller records the target state and drops its animator
 * reference, the outgoing view is hidden, and the incoming view's translation and alpha are reset
 * to their resting values.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ViewSwapAnimatorListener extends AnimatorListenerAdapter {
    public final CaptionController owner;
    public final TextView showView;
    public final int targetVisibility;
    public final TextView hideView;
    public final int mode;

    public ViewSwapAnimatorListener(CaptionController owner, int targetVisibility, TextView hideView, int mode, TextView showView) {
        super();
        this.owner = owner;
        this.targetVisibility = targetVisibility;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animator) {
        CaptionController controller = this.owner;
        // Clearing captionAnimator removes the controller's reference to this finished animation.
        controller.captionState = this.targetVisibility;
        controller.captionAnimator = null;
        View hidden = this.hideView;
        if(hidden != null) {
            // INVISIBLE hides the outgoing view but, unlike GONE, keeps its layout space.
            hidden.setVisibility(View.INVISIBLE);
            // In mode 1 the controller's errorView text is also cleared, but only after a view to
            // hide was given.
            if(this.mode == 1) {
                TextView errorView = controller.errorView;
                if(errorView != null) {
                    errorView.setText(null);
                }
            }
        }
        View shown = this.showView;
        if(shown != null) {
            shown.setTranslationY(0f);
            shown.setAlpha(1f);
        }
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animator) {
        View shown = this.showView;
        if(shown != null) {
            shown.setVisibility(View.VISIBLE);
            // The view starts visible but transparent; onAnimationEnd then sets alpha 1 and
            // translation 0, whatever state the animator left it in.
            shown.setAlpha(0f);
        }
    }
}
