package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a confirmation once its message has faded: the widget that showed it is hidden.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View widget;

    public FadeOutListener(View widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.setVisibility(View.GONE);
    }
}
