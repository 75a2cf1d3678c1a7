/*
 * Supplies a saved-state Bundle for one of four owners, picked by kind: an activity's result
 * registry, an activity whose fragments get an ON_STOP event, a fragment manager, or a
 * SavedStateHandle. Each kind casts owner to its own type, so an owner that does not match the
 * kind fails with ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManagerAccess;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;

public final class StateSaver implements StateProvider {
    public final int kind;
    public final Object owner;

    public StateSaver(Object owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.owner;
                Bundle bundle = new Bundle();
                // The registry writes its request codes, keys, launched keys and pending results
                // under the KEY_COMPONENT_ACTIVITY_* keys.
                activity.getActivityResultRegistry().onSaveInstanceState(bundle);
                return bundle;
            case 1:
                androidx.fragment.app.FragmentActivity compatActivity = (androidx.fragment.app.FragmentActivity) this.owner;
                // Repeats until no further change is reported.
                FragmentManagerAccess.markFragmentsCreated(compatActivity);
                // Dispatched after marking fragments created; for this kind the returned Bundle is
                // always empty.
                FragmentManagerAccess.handleFragmentLifecycleEvent(compatActivity, Lifecycle.Event.ON_STOP);
                return new Bundle();
            case 2:
                androidx.fragment.app.FragmentManager dialogFragment = (androidx.fragment.app.FragmentManager) this.owner;
                // The fragment manager builds the Bundle itself, and it is returned as it comes.
                return FragmentManagerAccess.saveAllStateInternal(dialogFragment);
            default:
                SavedStateHandle holder = (SavedStateHandle) this.owner;
                return holder.savedStateProvider().saveState();
        }
    }
}
