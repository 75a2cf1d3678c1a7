package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Animates views from the values captured before a scene change to those captured after it.
 * Subclasses capture the values they need and make the animators; this class runs them with the
 * duration, delay and interpolator set on it, and tells its listeners. A negative duration or
 * delay leaves the animator's own.
 */
public abstract class Transition implements Cloneable {
    public long startDelay = -1;
    public long duration = -1;
    public TimeInterpolator interpolator;
    /** Views this transition is limited to; empty means every view. */
    public ArrayList targets = new ArrayList();
    /** Views this transition leaves alone. */
    public ArrayList targetExcludes = new ArrayList();
    public TransitionPropagation propagation;
    public PathMotion pathMotion = new PathMotion();
    /** The set this transition was added to, if any. */
    public TransitionSet parent;
    public ArrayList listeners;
    /** Animators made by createAnimators and not yet started. */
    public ArrayList animators = new ArrayList();
    /** Animators started and not yet ended. */
    public ArrayList running = new ArrayList();
    /** Starts told to the listeners and not yet matched by an end. */
    public int numInstances;
    public boolean paused;
    public boolean ended;

    /** Values a view has before the change. */
    public abstract void captureStartValues(TransitionValues transitionValues);

    /** Values a view has after the change. */
    public abstract void captureEndValues(TransitionValues transitionValues);

    /** Adds the values the propagation needs, for transitions that have one. */
    public void captureValues(TransitionValues transitionValues) {
        if (this.propagation != null && !transitionValues.values.isEmpty()) {
            this.propagation.captureValues(transitionValues);
        }
    }

    /**
     * The animator for one view, from its start and end values (either may be null when the view
     * appears or disappears); null when nothing is to be animated.
     */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    /**
     * Makes the animators for the views whose values this transition captured; the lists hold
     * each view's start and end values at the same index.
     */
    public void createAnimators(ViewGroup sceneRoot, MapBuilder startValues, MapBuilder endValues, ArrayList startValuesList, ArrayList endValuesList) {
        int count = Math.min(startValuesList.size(), endValuesList.size());
        for (int i = 0; i < count; i++) {
            TransitionValues start = (TransitionValues) startValuesList.get(i);
            TransitionValues end = (TransitionValues) endValuesList.get(i);
            if (start != null && !start.targetedTransitions.contains(this)) {
                start = null;
            }
            if (end != null && !end.targetedTransitions.contains(this)) {
                end = null;
            }
            if (start == null && end == null) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) {
                this.animators.add(animator);
            }
        }
    }

    /** Runs the animators made by createAnimators. */
    public void start() {
        notifyListenersStart();
        for (int i = 0; i < this.animators.size(); i++) {
            runAnimator((Animator) this.animators.get(i));
        }
        this.animators.clear();
        end();
    }

    private void runAnimator(final Animator animator) {
        notifyListenersStart();
        if (this.duration >= 0) {
            animator.setDuration(this.duration);
        }
        if (this.startDelay >= 0) {
            animator.setStartDelay(this.startDelay + animator.getStartDelay());
        }
        if (this.interpolator != null) {
            animator.setInterpolator(this.interpolator);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                end();
                animation.removeListener(this);
            }
        });
        this.running.add(animator);
        animator.start();
    }

    /** Tells the listeners the transition started, the first time of several overlapping starts. */
    public void notifyListenersStart() {
        if (this.numInstances == 0) {
            this.ended = false;
            for (Object listener : listenersCopy()) {
                ((TransitionListener) listener).onTransitionStart(this);
            }
        }
        this.numInstances++;
    }

    /** Matches one start; the last one tells the listeners the transition ended. */
    public void end() {
        this.numInstances--;
        if (this.numInstances == 0) {
            this.ended = true;
            for (Object listener : listenersCopy()) {
                ((TransitionListener) listener).onTransitionEnd(this);
            }
        }
    }

    public void cancel() {
        ArrayList animators = new ArrayList(this.running);
        for (int i = animators.size() - 1; i >= 0; i--) {
            ((Animator) animators.get(i)).cancel();
        }
        for (Object listener : listenersCopy()) {
            ((TransitionListener) listener).onTransitionCancel(this);
        }
    }

    public void pause(View sceneRoot) {
        if (this.ended || this.paused) {
            return;
        }
        for (int i = this.running.size() - 1; i >= 0; i--) {
            ((Animator) this.running.get(i)).pause();
        }
        for (Object listener : listenersCopy()) {
            ((TransitionListener) listener).onTransitionPause(this);
        }
        this.paused = true;
    }

    public void resume() {
        if (!this.paused) {
            return;
        }
        if (!this.ended) {
            for (int i = this.running.size() - 1; i >= 0; i--) {
                ((Animator) this.running.get(i)).resume();
            }
            for (Object listener : listenersCopy()) {
                ((TransitionListener) listener).onTransitionResume(this);
            }
        }
        this.paused = false;
    }

    /** Listeners may remove themselves while being told, so they are told from a copy. */
    private ArrayList listenersCopy() {
        return this.listeners == null ? new ArrayList() : new ArrayList(this.listeners);
    }

    public Transition addListener(TransitionListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
            if (this.listeners.isEmpty()) {
                this.listeners = null;
            }
        }
        return this;
    }

    public void addTarget(View target) {
        this.targets.add(target);
    }

    public void removeTarget(View target) {
        this.targets.remove(target);
    }

    public void excludeTarget(View target) {
        if (!this.targetExcludes.contains(target)) {
            this.targetExcludes.add(target);
        }
    }

    /** Whether this transition animates view: not excluded, and a target when targets are set. */
    public boolean isValidTarget(View view) {
        if (this.targetExcludes.contains(view)) {
            return false;
        }
        return this.targets.isEmpty() || this.targets.contains(view);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setPropagation(TransitionPropagation propagation) {
        this.propagation = propagation;
    }

    /** null restores the straight path. */
    public void setPathMotion(PathMotion pathMotion) {
        this.pathMotion = pathMotion == null ? new PathMotion() : pathMotion;
    }

    /** A copy that shares no animator, target or listener list with this transition. */
    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            clone.animators = new ArrayList();
            clone.running = new ArrayList();
            clone.targets = new ArrayList(this.targets);
            clone.targetExcludes = new ArrayList(this.targetExcludes);
            clone.listeners = this.listeners == null ? null : new ArrayList(this.listeners);
            clone.numInstances = 0;
            clone.paused = false;
            clone.ended = false;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return toString("");
    }

    /** One line naming the transition and its settings, after indent. */
    public String toString(String indent) {
        StringBuilder result = new StringBuilder(indent).append(getClass().getSimpleName()).append('@')
                .append(Integer.toHexString(hashCode())).append(": ");
        if (this.duration != -1) {
            result.append("dur(").append(this.duration).append(") ");
        }
        if (this.startDelay != -1) {
            result.append("dly(").append(this.startDelay).append(") ");
        }
        if (this.interpolator != null) {
            result.append("interp(").append(this.interpolator).append(") ");
        }
        if (!this.targets.isEmpty()) {
            result.append("tgts(");
            for (int i = 0; i < this.targets.size(); i++) {
                if (i > 0) {
                    result.append(", ");
                }
                result.append(this.targets.get(i));
            }
            result.append(')');
        }
        return result.toString();
    }
}
