package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Hears a view animation start and end; a cancelled animation counts as finished.
 */
public interface LifecycleCallbacks extends ViewPropertyAnimatorListener {
    void onStart();

    void onFinish();

    @Override
    default void onAnimationStart(View view) {
        onStart();
    }

    @Override
    default void onAnimationEnd(View view) {
        onFinish();
    }

    // A cancelled animation still gets onAnimationEnd, which reports the finish once.
    @Override
    default void onAnimationCancel(View view) {
    }
}
