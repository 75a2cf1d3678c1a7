package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds the Bundle to save for its owner. The kind decides how the owner is cast and what gets
 * saved.
 */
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
                androidx.fragment.app.l activity = (androidx.fragment.app.l) this.owner;
                Bundle bundle = new Bundle();
                androidx.activity.result.a registry = activity.i0;
                // Codes and keys are read from the same unchanged map, so both lists share one
                // iteration order and line up by index.
                ArrayList requestCodes = new ArrayList(registry.b.values());
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", requestCodes);
                ArrayList keys = new ArrayList(registry.b.keySet());
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", keys);
                ArrayList launchedKeys = new ArrayList(registry.d);
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", launchedKeys);
                // Cloned so that later changes to pending results do not alter the saved copy.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
                return bundle;
            case 1:
                androidx.fragment.app.l compatActivity = (CompatActivity) this.owner;
                // Repeats until no further change is reported.
                while (androidx.fragment.app.l.O(compatActivity.N())) {
                }
                compatActivity.r0.e(LifecycleEvent.ON_STOP);
                // This case saves nothing; it runs only for the steps above.
                return new Bundle();
            case 2:
                androidx.fragment.app.o dialogFragment = (androidx.fragment.app.o) this.owner;
                return dialogFragment.U();
            default:
                SavedStateHandleHolder3 holder = (SavedStateHandleHolder3) this.owner;
                return SavedStateHandleHolder3.toBundle(holder);
        }
    }
}
