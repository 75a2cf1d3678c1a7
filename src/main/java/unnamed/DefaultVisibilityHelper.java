/*
 * Implements the fragment transition hooks with the platform Transition and TransitionSet classes;
 * every transition arrives typed as Object and is cast back here. The fragment framework builds
 * transitions with the clone, wrap and merge methods, aims them at views through
 * setSharedElementTargets, addTargets and replaceTargets, then starts them with
 * beginDelayedTransition. The two schedule methods attach listeners that restore view visibility
 * and clear targets once the overall transition starts or ends. Targets are only rewritten on leaf
 * transitions that name no ids, names or types, and sets are walked recursively so nested children
 * are handled the same way.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment transitions made of the platform's android.transition classes, which every supported
 * API level has; used when the AndroidX transition library is not there.
 */
public final class DefaultVisibilityHelper extends FragmentTransitionImpl {
    /**
     * Only platform Transition objects are accepted, so anything else, such as an AndroidX
     * transition, makes this return false.
     */
    @Override
    public boolean canHandle(Object transition) {
        return transition instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        // A null transition stays null, so callers can clone an absent transition without checking
        // first.
        return transition != null ? ((Transition) transition).clone() : null;
    }

    @Override
    public Object wrapTransitionInSet(Object transition) {
        // setSharedElementTargets and swapSharedElementTargets cast to TransitionSet, so a
        // shared-element transition is wrapped first; null passes through unchanged.
        if (transition == null) {
            return null;
        }
        TransitionSet set = new TransitionSet();
        set.addTransition((Transition) transition);
        return set;
    }

    @Override
    public void setSharedElementTargets(Object transitionObj, View nonExistentView, ArrayList<View> sharedViews) {
        // The cast requires a set, such as one from wrapTransitionInSet; the set's own target list
        // is edited in place, so it is cleared before being refilled.
        TransitionSet transition = (TransitionSet) transitionObj;
        List<View> views = transition.getTargets();
        views.clear();
        for (View view : sharedViews) {
            // bfsAddViewChildren adds each shared view together with the views below it, so the
            // set targets whole shared subtrees.
            bfsAddViewChildren(views, view);
        }
        // The placeholder keeps the set from targeting every view when no shared view is left.
        views.add(nonExistentView);
        // The caller's list gains the placeholder too, and addTargets then hands that list to
        // every child transition that has no targets yet.
        sharedViews.add(nonExistentView);
        // Children of the set, not the set itself, receive these targets, and only those aimed at
        // nothing so far.
        addTargets(transition, sharedViews);
    }

    @Override
    public void setEpicenter(Object transitionObj, View view) {
        if (view != null) {
            Rect epicenter = new Rect();
            // getBoundsOnScreen fills the Rect with the view's on-screen bounds; a null view
            // leaves the transition's epicenter as it was.
            getBoundsOnScreen(view, epicenter);
            setEpicenter(transitionObj, epicenter);
        }
    }

    @Override
    public void setEpicenter(Object transitionObj, Rect epicenter) {
        if (transitionObj != null) {
            ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    // The callback reads the captured Rect each time it runs, so later changes to
                    // that Rect still count; a null or empty Rect gives no epicenter.
                    return epicenter == null || epicenter.isEmpty() ? null : epicenter;
                }
            });
        }
    }

    @Override
    public void addTargets(Object transitionObj, ArrayList<View> views) {
        Transition transition = (Transition) transitionObj;
        // A null transition is allowed and changes nothing.
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            for (int i = 0; i < set.getTransitionCount(); i++) {
                // Recursion reaches every leaf transition, however deeply sets are nested, and
                // checks each one on its own.
                addTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasSimpleTarget(transition) && isNullOrEmpty(transition.getTargets())) {
            // A transition that already names its targets keeps them.
            for (View view : views) {
                transition.addTarget(view);
            }
        }
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3) {
        // TransitionSet plays its children together by default, so these run at the same time;
        // null arguments are skipped, and with all three null the result is an empty set rather
        // than null.
        TransitionSet set = new TransitionSet();
        if (transition1 != null) {
            set.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            set.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            set.addTransition((Transition) transition3);
        }
        return set;
    }

    @Override
    public void scheduleHideFragmentView(Object exitTransitionObj, View fragmentView, ArrayList<View> exitingViews) {
        ((Transition) exitTransitionObj).addListener(new TransitionListenerAdapter() {
            // The listener removes itself first, so it acts only once even if the same transition
            // object runs again.
            @Override
            public void onTransitionEnd(Transition transition) {
                // The fragment view goes; the exiting views it held are shown again for reuse.
                transition.removeListener(this);
                fragmentView.setVisibility(View.GONE);
                for (View view : exitingViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public Object mergeTransitionsInSequence(Object exitTransitionObj, Object enterTransitionObj, Object sharedElementTransitionObj) {
        // The exit runs before the enter; the shared elements move alongside both.
        Transition staggered = null;
        Transition exitTransition = (Transition) exitTransitionObj;
        Transition enterTransition = (Transition) enterTransitionObj;
        if (exitTransition != null && enterTransition != null) {
            // With both present the exit plays fully before the enter starts; with only one, it is
            // used as is, without a wrapping set.
            staggered = new TransitionSet()
                    .addTransition(exitTransition)
                    .addTransition(enterTransition)
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        } else if (exitTransition != null) {
            staggered = exitTransition;
        } else if (enterTransition != null) {
            staggered = enterTransition;
        }
        // Without shared elements the staggered part is returned alone, which is null when exit
        // and enter were both null.
        if (sharedElementTransitionObj == null) {
            return staggered;
        }
        // TransitionSet's default ordering is together, so the shared-element transition runs
        // alongside the whole exit-then-enter sequence.
        TransitionSet together = new TransitionSet();
        if (staggered != null) {
            together.addTransition(staggered);
        }
        together.addTransition((Transition) sharedElementTransitionObj);
        return together;
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        // TransitionManager records the current state under sceneRoot now and animates the changes
        // made to it before the next frame.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public void scheduleRemoveTargets(Object overallTransitionObj, Object enterTransition, ArrayList<View> enteringViews,
            Object exitTransition, ArrayList<View> exitingViews, Object sharedElementTransition, ArrayList<View> sharedElementsIn) {
        ((Transition) overallTransitionObj).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                // Once running, the transitions no longer need the views they were aimed at.
                if (enterTransition != null) {
                    // Passing null as the new targets removes the old views without adding any,
                    // for each of the three transitions that is present.
                    replaceTargets(enterTransition, enteringViews, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitingViews, null);
                }
                if (sharedElementTransition != null) {
                    replaceTargets(sharedElementTransition, sharedElementsIn, null);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing the listener at the end keeps it from clearing targets again if the
                // transition object is reused.
                transition.removeListener(this);
            }
        });
    }

    @Override
    public void swapSharedElementTargets(Object sharedElementTransitionObj, ArrayList<View> sharedElementsOut, ArrayList<View> sharedElementsIn) {
        TransitionSet sharedElementTransition = (TransitionSet) sharedElementTransitionObj;
        if (sharedElementTransition != null) {
            // The set's own targets become the incoming views; then each child aimed at exactly
            // the outgoing views is moved to the incoming ones.
            sharedElementTransition.getTargets().clear();
            sharedElementTransition.getTargets().addAll(sharedElementsIn);
            replaceTargets(sharedElementTransition, sharedElementsOut, sharedElementsIn);
        }
    }

    @Override
    public void replaceTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            for (int i = 0; i < set.getTransitionCount(); i++) {
                replaceTargets(set.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasSimpleTarget(transition)) {
            List<View> targets = transition.getTargets();
            // Only a transition aimed at exactly the old views is moved to the new ones.
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null newTargets counts as empty, so the matching transition only loses its old
                // targets.
                int count = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < count; i++) {
                    transition.addTarget(newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }
    }

    @Override
    public void addTarget(Object transitionObj, View view) {
        // A null transition is ignored here, as in removeTarget.
        if (transitionObj != null) {
            ((Transition) transitionObj).addTarget(view);
        }
    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).removeTarget(view);
        }
    }

    /**
     * A transition aimed by id, name or type rather than at views chooses its own targets.
     */
    private static boolean hasSimpleTarget(Transition transition) {
        // isNullOrEmpty treats a null list like an empty one, so only a non-empty id, name or type
        // list counts as a simple target.
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames())
                || !isNullOrEmpty(transition.getTargetTypes());
    }
}
