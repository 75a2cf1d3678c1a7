package unnamed;

import android.view.View;

/** What a showcase target does when tapped. */
public final class TargetOptions {
    public View.OnClickListener clickListener;
}
