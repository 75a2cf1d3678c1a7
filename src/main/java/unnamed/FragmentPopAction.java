package unnamed;

import androidx.fragment.app.FragmentManager;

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
        // With x set and a negative flags value, x's child manager is tried first. If its O(-1, 0)
        // returns true, this returns false and P is never called.
        if (uploadFragmentManager.x == null || this.flags >= 0 || !uploadFragmentManager.x.getChildFragmentManager().O(-1, 0)) {
            return uploadFragmentManager.P(records, isRecordPop, this.flags, 1);
        }
        return false;
    }
}
