/*
 * Forwards one kind of host event to a FragmentManager, with the kind fixed at construction: 0 for
 * configuration changes, 1 for integer levels, 2 for multi-window changes and any other value for
 * picture-in-picture changes. Each branch forwards the event only when
 * FragmentManagerAccess.isParentAdded returns true for the manager, and otherwise drops it.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerAccess;

public final class FragmentConsumer implements androidx.core.util.Consumer {
    public final int kind;
    public final FragmentManager fragmentManager;

    public FragmentConsumer(FragmentManager fragment, int i) {
        this.kind = i;
        this.fragmentManager = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must have the type its kind expects; a mismatch fails the cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) obj;
                FragmentManager fragment = this.fragmentManager;
                if (FragmentManagerAccess.isParentAdded(fragment)) {
                    FragmentManagerAccess.dispatchConfigurationChanged(fragment, configuration, false);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                FragmentManager fragment2 = this.fragmentManager;
                // Only level 80 leads to dispatchLowMemory; any other level is ignored.
                if (FragmentManagerAccess.isParentAdded(fragment2) && num.intValue() == 80) {
                    FragmentManagerAccess.dispatchLowMemory(fragment2, false);
                    return;
                }
                return;
            case 2:
                androidx.core.app.MultiWindowModeChangedInfo multiWindowModeInfo = (androidx.core.app.MultiWindowModeChangedInfo) obj;
                FragmentManager fragment3 = this.fragmentManager;
                if (FragmentManagerAccess.isParentAdded(fragment3)) {
                    FragmentManagerAccess.dispatchMultiWindowModeChanged(fragment3, multiWindowModeInfo.isInMultiWindowMode(), false);
                    return;
                }
                return;
            default:
                androidx.core.app.PictureInPictureModeChangedInfo pipModeInfo = (androidx.core.app.PictureInPictureModeChangedInfo) obj;
                FragmentManager fragment4 = this.fragmentManager;
                if (FragmentManagerAccess.isParentAdded(fragment4)) {
                    FragmentManagerAccess.dispatchPictureInPictureModeChanged(fragment4, pipModeInfo.isInPictureInPictureMode(), false);
                    return;
                }
                return;
        }
    }
}
