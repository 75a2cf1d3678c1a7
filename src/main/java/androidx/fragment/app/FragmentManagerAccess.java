package androidx.fragment.app;

import android.content.res.Configuration;

/**
 * Reaches the host-event dispatch that FragmentManager keeps package-private, for the app's
 * listeners that forward configuration, memory, multi-window and picture-in-picture events the
 * same way the manager's own listeners do.
 */
public final class FragmentManagerAccess {
    private FragmentManagerAccess() {
    }

    /** True when every parent fragment up the chain is added; a top-level manager has none. */
    public static boolean isParentAdded(FragmentManager manager) {
        Fragment parent = manager.getParent();
        return parent == null || (parent.isAdded() && isParentAdded(parent.getParentFragmentManager()));
    }

    public static void dispatchConfigurationChanged(FragmentManager manager, Configuration newConfig, boolean recursive) {
        manager.dispatchConfigurationChanged(newConfig, recursive);
    }

    public static void dispatchLowMemory(FragmentManager manager, boolean recursive) {
        manager.dispatchLowMemory(recursive);
    }

    public static void dispatchMultiWindowModeChanged(FragmentManager manager, boolean isInMultiWindowMode, boolean recursive) {
        manager.dispatchMultiWindowModeChanged(isInMultiWindowMode, recursive);
    }

    public static void dispatchPictureInPictureModeChanged(FragmentManager manager, boolean isInPictureInPictureMode, boolean recursive) {
        manager.dispatchPictureInPictureModeChanged(isInPictureInPictureMode, recursive);
    }

    /**
     * Adds to records the back stack entries a pop back to id removes (the entry with id too when
     * flags has POP_BACK_STACK_INCLUSIVE), marking each as a pop; false when nothing is popped.
     */
    @SuppressWarnings("unchecked")
    public static boolean popBackStackState(FragmentManager manager, java.util.ArrayList records, java.util.ArrayList isRecordPop, int id, int flags) {
        return manager.popBackStackState(records, isRecordPop, null, id, flags);
    }

    /** Moves every fragment of the activity down to CREATED, as the activity does when it stops. */
    public static void markFragmentsCreated(FragmentActivity activity) {
        activity.markFragmentsCreated();
    }

    /** Moves the lifecycle that the activity's fragments see, as the activity does itself. */
    public static void handleFragmentLifecycleEvent(FragmentActivity activity, androidx.lifecycle.Lifecycle.Event event) {
        activity.mFragmentLifecycleRegistry.handleLifecycleEvent(event);
    }

    /** The manager's fragments, back stack and results, as saved with its host's state. */
    public static android.os.Bundle saveAllStateInternal(FragmentManager manager) {
        return manager.saveAllStateInternal();
    }
}
