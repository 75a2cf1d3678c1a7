/*
 * Looks up views first through a fragment container and then through a DialogFragment host. The
 * wrapped container is used whenever it has a view, and the host is used otherwise.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.DialogFragmentAccess;
import androidx.fragment.app.FragmentContainer;

public final class FragmentViewFinder extends FragmentContainer
{
    public final DialogFragment host;
    public final FragmentContainer fragmentFinder;
    
    public FragmentViewFinder(final DialogFragment host, final FragmentContainer fragmentFinder) {
        this.host = host;
        this.fragmentFinder = fragmentFinder;
    }
    
    @Override
    public final View onFindViewById(final int n) {
        final FragmentContainer fragmentFinder = this.fragmentFinder;
        View b;
        // Uses the fragment finder whenever it has a view, and otherwise the host's
        // onFindViewById.
        if (fragmentFinder.onHasView()) {
            b = this.fragmentFinder.onFindViewById(n);
        }
        else {
            b = DialogFragmentAccess.onFindViewById(this.host, n);
        }
        return b;
    }
    
    @Override
    public final boolean onHasView() {
        // Reports a view when either source has one, so onFindViewById can fall back to the host
        // even when the container has none.
        return this.fragmentFinder.onHasView() || DialogFragmentAccess.onHasView(this.host);
    }
}
