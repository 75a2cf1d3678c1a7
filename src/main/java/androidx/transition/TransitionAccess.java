package androidx.transition;

import android.view.ViewGroup;

/**
 * Reaches the capture and play steps that Transition keeps package-private, for the app's
 * delayed-transition code that runs a transition through them as TransitionManager does.
 */
public final class TransitionAccess {
    private TransitionAccess() {
    }

    /** Records the start (start true) or end values of every target under sceneRoot. */
    public static void captureValues(Transition transition, ViewGroup sceneRoot, boolean start) {
        transition.captureValues(sceneRoot, start);
    }

    /** Drops the recorded start (start true) or end values. */
    public static void clearValues(Transition transition, boolean start) {
        transition.clearValues(start);
    }

    /** Creates and runs the animators between the captured start and end values. */
    public static void playTransition(Transition transition, ViewGroup sceneRoot) {
        transition.playTransition(sceneRoot);
    }
}
