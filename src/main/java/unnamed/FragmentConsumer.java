package unnamed;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public final class FragmentConsumer implements androidx.core.util.Consumer {
    public final int kind;
    public final FragmentManager fragmentManager;

    public FragmentConsumer(FragmentManager fragment, int i) {
        this.kind = i;
        this.fragmentManager = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) obj;
                FragmentManager fragment = this.fragmentManager;
                if (fragment.isParentAdded()) {
                    fragment.dispatchConfigurationChanged(false, configuration);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                FragmentManager fragment2 = this.fragmentManager;
                if (fragment2.isParentAdded() && num.intValue() == 80) {
                    fragment2.dispatchLowMemory(false);
                    return;
                }
                return;
            case 2:
                androidx.core.app.MultiWindowModeChangedInfo multiWindowModeInfo = (androidx.core.app.MultiWindowModeChangedInfo) obj;
                FragmentManager fragment3 = this.fragmentManager;
                if (fragment3.isParentAdded()) {
                    fragment3.dispatchMultiWindowModeChanged(multiWindowModeInfo.isInMultiWindowMode(), false);
                    return;
                }
                return;
            default:
                androidx.core.app.PictureInPictureModeChangedInfo pipModeInfo = (androidx.core.app.PictureInPictureModeChangedInfo) obj;
                FragmentManager fragment4 = this.fragmentManager;
                if (fragment4.isParentAdded()) {
                    fragment4.dispatchPictureInPictureModeChanged(pipModeInfo.isInPictureInPictureMode(), false);
                    return;
                }
                return;
        }
    }
}
