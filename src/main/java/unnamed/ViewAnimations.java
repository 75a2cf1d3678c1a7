package unnamed;

import android.view.View;

/** Entry point for the app's view property animations. */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static PropertyAnimator animate(View view) {
        return new PropertyAnimator(view);
    }
}
