/*
 * A Runnable whose step is chosen by the action code fixed at construction: 0 hands the value to
 * the adapter's int listener, 1 walks a copied callback list and reapplies or releases each entry,
 * 2 and 3 scroll a list view to the value as a position, and any other code passes the value to
 * the lockdown manager's update. Target and value are stored once so the runnable can be posted
 * and run later.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunner implements Runnable {
    public final int action;
    public final Object target;
    public final int value;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // The adapter's listener may be unset, in which case the call is skipped.
                IntCallback listener = (IntCallback) ((CallbackAdapter) this.target).target;
                if (listener != null) {
                    listener.call(this.value);
                }
                return;
            }
            case 1: {
                ArrayList callbacks = (ArrayList) this.target;
                int size = callbacks.size();
                int state = this.value;
                int i = 0;
                // State 1 re-applies the callbacks, any other state releases them
                if (state != 1) {
                    for (; i < size; i++) {
                        ((FilterHook) callbacks.get(i)).release();
                    }
                } else {
                    for (; i < size; i++) {
                        ((FilterHook) callbacks.get(i)).reapply();
                    }
                }
                return;
            }
            case 2:
                ((PickerFragment) this.target).recyclerView.scrollToPosition(this.value);
                return;
            case 3:
                ((RecyclerView) this.target).scrollToPosition(this.value);
                return;
            default:
                ((LockdownModeManager) this.target).update(this.value);
                return;
        }
    }

    public CallbackRunner(List list, int value, Throwable error) {
        this.action = 1;
        NullChecks.checkNotNull(list, "initCallbacks cannot be null");
        // The list is copied, so later changes to the caller's list don't alter which callbacks a
        // later run visits.
        this.target = new ArrayList<>(list);
        this.value = value;
    }

    /**
     * The target must match the type that the chosen action casts it to, or run fails with a
     * ClassCastException.
     */
    public CallbackRunner(int value, int action, Object target) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    public CallbackRunner(int value, RecyclerView target) {
        this.action = 3;
        this.value = value;
        this.target = target;
    }
}
