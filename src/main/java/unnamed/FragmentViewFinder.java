package unnamed;

import android.view.View;

public final class FragmentViewFinder extends hw1
{
    public final androidx.fragment.app.g host;
    public final androidx.fragment.app.j fragmentFinder;
    
    public FragmentViewFinder(final androidx.fragment.app.g host, final androidx.fragment.app.j fragmentFinder) {
        this.host = host;
        this.fragmentFinder = fragmentFinder;
    }
    
    @Override
    public final View b(final int n) {
        final androidx.fragment.app.j fragmentFinder = this.fragmentFinder;
        View b;
        // Uses the fragment finder whenever its e() is true, and otherwise the host's
        // onFindViewById.
        if (fragmentFinder.e()) {
            b = this.fragmentFinder.b(n);
        }
        else {
            b = this.host.onFindViewById(n);
        }
        return b;
    }
    
    @Override
    public final boolean e() {
        // True if either the fragment finder or the host reports a view.
        return this.fragmentFinder.e() || this.host.onHasView();
    }
}
