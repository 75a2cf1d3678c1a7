package unnamed;

/**
 * Staggers the start of a transition's animators, for example by each view's distance from an
 * epicenter, from values it captures beside the transition's own.
 */
public interface TransitionPropagation {
    /** Adds the values the delays are worked out from to transitionValues. */
    void captureValues(TransitionValues transitionValues);
}
