package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionAccess;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

/**
 * Runs a delayed transition (e) on its scene root (m) at the next pre-draw, when the root's new
 * layout is known; if the root leaves the window first, the transition is dropped instead.
 * Transitions already running on the root are paused until this one has captured its end values.
 */
public final class DelayedTransitionListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition e;
    public ViewGroup m;

    private void removeListeners() {
        this.m.getViewTreeObserver().removeOnPreDrawListener(this);
        this.m.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        removeListeners();
        SceneTransitions.sPendingTransitions.remove(this.m);
        ArrayList running = (ArrayList) SceneTransitions.getRunningTransitions().get(this.m);
        if (running != null) {
            for (Object transition : running) {
                ((Transition) transition).resume(this.m);
            }
        }
        TransitionAccess.clearValues(this.e, true);
    }

    @Override
    public final boolean onPreDraw() {
        removeListeners();
        // Another call may have run or dropped it already.
        if (!SceneTransitions.sPendingTransitions.remove(this.m)) {
            return true;
        }
        final ArrayMap runningTransitions = SceneTransitions.getRunningTransitions();
        ArrayList current = (ArrayList) runningTransitions.get(this.m);
        ArrayList previous = null;
        if (current == null) {
            current = new ArrayList();
            runningTransitions.put(this.m, current);
        } else if (current.size() > 0) {
            previous = new ArrayList(current);
        }
        current.add(this.e);
        final ViewGroup sceneRoot = this.m;
        this.e.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                ((ArrayList) runningTransitions.get(sceneRoot)).remove(transition);
                transition.removeListener(this);
            }
        });
        TransitionAccess.captureValues(this.e, this.m, false);
        if (previous != null) {
            for (Object transition : previous) {
                ((Transition) transition).resume(this.m);
            }
        }
        TransitionAccess.playTransition(this.e, this.m);
        return true;
    }
}
