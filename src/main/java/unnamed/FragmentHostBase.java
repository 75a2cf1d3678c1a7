package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * What a host gives the fragments it holds: the activity they live in, its views by id, and
 * whether a window is there to show them.
 */
public abstract class FragmentHostBase {
    public final FragmentActivity hostActivity;

    public FragmentHostBase(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /** The host's view with the id, or null, so a fragment can be placed into its container. */
    public abstract android.view.View findViewById(int id);

    /** False until the host has a window with a decor view, so no view is looked up before. */
    public abstract boolean isWindowAttached();
}
