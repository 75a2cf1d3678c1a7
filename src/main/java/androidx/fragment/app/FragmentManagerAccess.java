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
}
