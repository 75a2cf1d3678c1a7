package unnamed;

import android.view.ViewGroup;

import com.evmusdt.wallet.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SceneTransitions {
    public static final yr DEFAULT = new yr();
    public static final ThreadLocal<WeakReference<im>> RUNNING_TRANSITIONS = new ThreadLocal<>();
    public static final ArrayList<ViewGroup> sPendingTransitions = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup viewGroup, k16 transition) {
        // View groups already pending or not yet laid out are skipped, so a group never gets two
        // delayed transitions queued.
        if (!sPendingTransitions.contains(viewGroup) && viewGroup.isLaidOut()) {
            sPendingTransitions.add(viewGroup);
            // null selects DEFAULT. Everything after this works on the clone, never on the
            // argument.
            k16 transitionClone = (transition == null ? DEFAULT : transition).clone();
            ArrayList<k16> runningAnimators = (ArrayList<k16>) getRunningTransitions().get(viewGroup);
            if (runningAnimators != null && runningAnimators.size() > 0) {
                // Transitions already recorded for this group get z(viewGroup) before the clone's
                // j call.
                for (k16 previousTransition : runningAnimators) {
                    previousTransition.z(viewGroup);
                }
            }
            transitionClone.j(viewGroup, true);
            // Only groups without a current-scene tag get past this. Any other group throws
            // ClassCastException.
            if (viewGroup.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            viewGroup.setTag(R.id.transition_current_scene, null);
            o16 defaultListener = new o16();
            defaultListener.e = transitionClone;
            defaultListener.m = viewGroup;
            // One listener is registered for both attach-state changes and pre-draw.
            viewGroup.addOnAttachStateChangeListener(defaultListener);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(defaultListener);
        }
    }

    /**
     * The map is per thread and held weakly. A fresh empty map replaces one that was never set or
     * was collected.
     */
    public static im getRunningTransitions() {
        WeakReference<im> runningTransitions = RUNNING_TRANSITIONS.get();
        im transitions = null;
        if (runningTransitions != null) {
            transitions = runningTransitions.get();

            if (transitions != null) {
                return transitions;
            }
        }
        transitions = new im(0);
        RUNNING_TRANSITIONS.set(new WeakReference<>(transitions));
        return transitions;
    }

    static {
        // DEFAULT is configured once, with three M calls in this order.
        DEFAULT.z0 = false;
        DEFAULT.M(new rn1(2));
        DEFAULT.M(new sf0());
        DEFAULT.M(new rn1(1));
    }
}
