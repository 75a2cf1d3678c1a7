package androidx.viewpager2.adapter;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.List;

/**
 * Reaches the fragment manager, the fragments by item id and the transaction-callback dispatch
 * that FragmentStateAdapter keeps package-private, for the app's pager helper that caps the
 * lifecycle of off-screen pages the same way the adapter's own enforcer does.
 */
public final class FragmentStateAdapterAccess {
    private FragmentStateAdapterAccess() {
    }

    public static FragmentManager fragmentManager(FragmentStateAdapter adapter) {
        return adapter.mFragmentManager;
    }

    /** The adapter's fragments, keyed by item id. */
    public static LongSparseArray<Fragment> fragments(FragmentStateAdapter adapter) {
        return adapter.mFragments;
    }

    /**
     * Tells the registered callbacks that the fragment's max lifecycle is about to change; the
     * returned listeners are run by dispatchPostEvents once the transaction is committed.
     */
    public static List dispatchMaxLifecyclePreUpdated(FragmentStateAdapter adapter, Fragment fragment, Lifecycle.State state) {
        return adapter.mFragmentEventDispatcher.dispatchMaxLifecyclePreUpdated(fragment, state);
    }

    public static void dispatchPostEvents(FragmentStateAdapter adapter, List listeners) {
        adapter.mFragmentEventDispatcher.dispatchPostEvents(listeners);
    }
}
