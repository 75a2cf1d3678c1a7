/*
 * Groups child transitions and drives them as one. Targets, exclusions, duration, interpolator,
 * path motion, propagation, pause, resume and cancel are forwarded to each current child.
 * changeFlags records which settings also go to children added later. Starting either launches all
 * children at once or chains them so each child's listener starts the next, and every child
 * reports back to the set through a listener. Clone copies the children along with the set.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {

    /**
     * Child transitions in play order, which matters when playTogether is false.
     */
    public ArrayList transitions = new ArrayList();

    /**
     * When false, children run one after another in list order.
     */
    public boolean playTogether = true;

    /**
     * Set to the child count each time start runs.
     */
    public int startedCount;

    public boolean canRemoveViews = false;

    // Bits of the settings that are passed on to added children:
    // 1 interpolator, 2 resume, 4 path motion, 8 propagation
    public int changeFlags = 0;

    public TransitionSet() {
    }

    /**
     * Returns the set itself, so calls can be chained on it.
     */
    @Override
    public final Transition removeListener(TransitionListener listener) {
        super.removeListener(listener);
        return this;
    }

    /**
     * Removes the target from each child and from the set's own targets.
     */
    @Override
    public final void removeTarget(View target) {
        for (int i = 0; i < transitions.size(); i++) {
            ((Transition) transitions.get(i)).removeTarget(target);
        }
        targets.remove(target);
    }

    @Override
    public final void pause(View sceneRoot) {
        super.pause(sceneRoot);
        final int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            ((Transition) transitions.get(i)).pause(sceneRoot);
        }
    }

    @Override
    public final void start() {
        // With no children, start and end are still notified, so listeners see a complete run.
        if (this.transitions.isEmpty()) {
            notifyListenersStart();
            end();
        } else {
            // One listener linked back to the set goes on each child, so each child's events reach
            // the set.
            TransitionSetListener transitionListener = new TransitionSetListener();
            transitionListener.set = this;
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                //把自己添加到子listener的监听中，从而实现通知父级
                transition.addListener(transitionListener);
            }
            this.startedCount = this.transitions.size();
            // In sequential play, only the first child is started directly.
            if (!this.playTogether) {
                for (int i = 1; i < this.transitions.size(); i++) {
                    //从0到size-1，实际就是前一个孩子通知给后一个孩子
                    ((Transition) this.transitions.get(i - 1)).addListener(new TransitionSetListener((Transition) this.transitions.get(i)));
                }
                Transition transition = (Transition) this.transitions.get(0);
                if (transition != null) {
                    transition.start();
                }
            } else {
                Iterator it2 = this.transitions.iterator();
                while (it2.hasNext()) {
                    ((Transition) it2.next()).start();
                }
            }
        }
    }

    /**
     * A negative duration is stored but not forwarded, so children keep their own; addTransition
     * reuses the stored value for later children.
     */
    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        if (duration >= 0 && this.transitions != null) {
            int numTransitions = this.transitions.size();
            for (int i = 0; i < numTransitions; i++) {
                ((Transition) this.transitions.get(i)).setDuration(duration);
            }
        }
    }

    @Override
    public final void setPropagation(TransitionPropagation transitionPropagation) {
        propagation = transitionPropagation;
        // Bit 8 makes addTransition pass the propagation to children added later.
        changeFlags |= 8;
        final int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            ((Transition) transitions.get(i)).setPropagation(transitionPropagation);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        // Bit 1 makes addTransition pass the interpolator to children added later.
        changeFlags |= 1;
        if (transitions != null) {
            for (int i = 0, numTransitions = transitions.size(); i < numTransitions; ++i) {
                ((Transition) transitions.get(i)).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setPathMotion(PathMotion pathMotion) {
        super.setPathMotion(pathMotion);
        // Bit 4 makes addTransition pass the path motion to children added later.
        changeFlags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); ++i) {
                ((Transition) transitions.get(i)).setPathMotion(pathMotion);
            }
        }
    }

    @Override
    public final void resume() {
        // Bit 2 makes addTransition also resume children added after this call.
        changeFlags |= 2;
        final int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            ((Transition) transitions.get(i)).resume();
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Only stores the delay; createAnimators applies it to the children.
        this.startDelay = startDelay;
    }

    @Override
    public final String toString(String indent) {
        // Each child's description follows on its own line, indented two spaces deeper than the
        // set's.
        String result = super.toString(indent);
        for (int i = 0; i < transitions.size(); i++) {
            result = HashCombiner.appendTo(result, "\n").append(((Transition) transitions.get(i)).toString(indent + "  ")).toString();
        }
        return result;
    }

    /**
     * 将子过渡添加到列表，并把已设置的属性传给它
     */
    public final void addTransition(Transition transition) {
        // The child is listed and parented before settings are applied. After setDuration(300) and
        // setInterpolator(x), a new child gets duration 300 and interpolator x.
        transitions.add(transition);
        transition.parent = this;
        long duration = this.duration;
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        if ((changeFlags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((changeFlags & 2) != 0) {
            transition.resume();
        }
        if ((changeFlags & 4) != 0) {
            transition.setPathMotion(pathMotion);
        }
        if ((changeFlags & 8) != 0) {
            transition.setPropagation(propagation);
        }
    }

    /**
     * Adds the target to each child and to the set's own targets.
     */
    @Override
    public final void addTarget(View view) {
        int i = 0;
        while (i < this.transitions.size()) {
            ((Transition) this.transitions.get(i)).addTarget(view);
            i++;
        }
        this.targets.add(view);
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Nothing is captured if the set rejects the view; otherwise each accepting child captures
        // values and is recorded as targeting the view.
        if (isValidTarget(view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(view)) {
                    transition.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void captureValues(TransitionValues transitionValues) {
        // Unlike the start and end captures, every child is asked, without a target check.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).captureValues(transitionValues);
        }
    }

    @Override
    public final void cancel() {
        // Cancels the set itself, then each child.
        super.cancel();
        int i = 0;
        int numTransitions = this.transitions.size();
        while (i < numTransitions) {
            ((Transition) this.transitions.get(i)).cancel();
            i++;
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (isValidTarget(view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        // The child list is rebuilt from clones parented to the new set, so the two sets never
        // share children.
        TransitionSet clone = (TransitionSet) super.clone();
        clone.transitions = new ArrayList();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition childClone = ((Transition) transitions.get(i)).clone();
            clone.transitions.add(childClone);
            childClone.parent = clone;
        }
        return clone;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot,
                                   MapBuilder startValues, MapBuilder endValues,
                                   ArrayList startValuesList,
                                   ArrayList endValuesList) {
        // Every child gets the delay with playTogether, otherwise only the first. A set delay of
        // 100 and a child delay of 50 give 150; a child without a positive delay gets 100.
        long startDelay = this.startDelay;
        for (int i = 0, numTransitions = transitions.size(); i < numTransitions; ++i) {
            Transition childTransition = (Transition) transitions.get(i);
            // Children that start first also wait for the set's own start delay.
            if (startDelay > 0 && (playTogether || i == 0)) {
                long childStartDelay = childTransition.startDelay;
                if (childStartDelay > 0) {
                    childTransition.setStartDelay(childStartDelay + startDelay);
                } else {
                    childTransition.setStartDelay(startDelay);
                }
            }
            childTransition.createAnimators(sceneRoot, startValues, endValues,
                    startValuesList, endValuesList);
        }
    }

    @Override
    public final void excludeTarget(View target) {
        // Excludes the target on the set and on each current child.
        super.excludeTarget(target);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            ((Transition) transitions.get(i)).excludeTarget(target);
        }
    }
}
