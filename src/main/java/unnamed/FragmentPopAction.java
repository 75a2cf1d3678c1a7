package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerAccess;

import java.util.ArrayList;

public final class FragmentPopAction implements PopOperation {
    public final FragmentManager fragmentManager;
    public final int flags;

    public FragmentPopAction(FragmentManager fragmentManager, int flags) {
        this.fragmentManager = fragmentManager;
        this.flags = flags;
    }

    @Override
    public boolean perform(ArrayList records, ArrayList isRecordPop) {
        FragmentManager uploadFragmentManager = this.fragmentManager;
        // With a primary navigation fragment and a negative flags value, its child manager pops
        // first. If that pops anything, this returns false and nothing is popped here.
        if (uploadFragmentManager.getPrimaryNavigationFragment() == null || this.flags >= 0 || !uploadFragmentManager.getPrimaryNavigationFragment().getChildFragmentManager().popBackStackImmediate()) {
            return FragmentManagerAccess.popBackStackState(uploadFragmentManager, records, isRecordPop, this.flags, 1);
        }
        return false;
    }
}
