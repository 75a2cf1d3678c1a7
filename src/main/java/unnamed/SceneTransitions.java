/*
 * Starts a delayed layout transition on a ViewGroup. The group is recorded as pending, transitions
 * already running on it are paused, and a clone of the given or default transition captures start
 * values. A listener is then attached that reacts at the next pre-draw. getRunningTransitions
 * supplies a per-thread map held through a weak reference.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionAccess;
import androidx.transition.TransitionSet;

import com.evmusdt.wallet.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SceneTransitions {
    public static final TransitionSet DEFAULT = new TransitionSet();
    public static final ThreadLocal<WeakReference<ArrayMap>> RUNNING_TRANSITIONS = new ThreadLocal<>();
    public static final ArrayList<ViewGroup> sPendingTransitions = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        // A group already pending is skipped, so a second call before the first draw does not
        // stack transitions. A group not yet laid out has no start state to capture and is skipped
        // too.
        if (!sPendingTransitions.contains(viewGroup) && viewGroup.isLaidOut()) {
            sPendingTransitions.add(viewGroup);
            // Cloning keeps the shared DEFAULT, or the caller's transition, free of the per-run
            // values captured below.
            Transition transitionClone = (transition == null ? DEFAULT : transition).clone();
            ArrayList<Transition> runningAnimators = (ArrayList<Transition>) getRunningTransitions().get(viewGroup);
            if (runningAnimators != null && runningAnimators.size() > 0) {
                // Transitions already recorded for this group are paused before the clone captures
                // its start values.
                for (Transition previousTransition : runningAnimators) {
                    previousTransition.pause(viewGroup);
                }
            }
            TransitionAccess.captureValues(transitionClone, viewGroup, true);
            if (viewGroup.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            viewGroup.setTag(R.id.transition_current_scene, null);
            // The listener keeps the clone and the group, and is registered for both attach-state
            // changes and pre-draw on that group.
            DelayedTransitionListener defaultListener = new DelayedTransitionListener();
            defaultListener.e = transitionClone;
            defaultListener.m = viewGroup;
            viewGroup.addOnAttachStateChangeListener(defaultListener);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(defaultListener);
        }
    }

    public static ArrayMap getRunningTransitions() {
        // The map lives only while something holds it strongly; once it is collected, a fresh
        // empty map replaces it for this thread.
        WeakReference<ArrayMap> runningTransitions = RUNNING_TRANSITIONS.get();
        ArrayMap transitions = null;
        if (runningTransitions != null) {
            transitions = runningTransitions.get();

            if (transitions != null) {
                return transitions;
            }
        }
        transitions = new ArrayMap(0);
        RUNNING_TRANSITIONS.set(new WeakReference<>(transitions));
        return transitions;
    }

    static {
        // DEFAULT is configured once: fade out, move, then fade in, one after another.
        DEFAULT.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        DEFAULT.addTransition(new Fade(2));
        DEFAULT.addTransition(new ChangeBounds());
        DEFAULT.addTransition(new Fade(1));
    }
}
