package unnamed;

/**
 * Listens to the children of a {@link TransitionSet}. Made with a set, it starts the set when its
 * first child starts and ends it when the last child ends. Made with a next transition, it starts
 * that transition when the one it listens to ends, so sequential children run one after another.
 */
public final class TransitionSetListener implements TransitionListener {
    public TransitionSet set;
    public final Transition next;
    private boolean started;

    public TransitionSetListener() {
        this.next = null;
    }

    public TransitionSetListener(Transition next) {
        this.next = next;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (this.set != null && !this.started) {
            this.started = true;
            this.set.notifyListenersStart();
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (this.next != null) {
            this.next.start();
        } else if (this.set != null) {
            this.set.startedCount--;
            if (this.set.startedCount == 0) {
                this.started = false;
                this.set.end();
            }
        }
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
