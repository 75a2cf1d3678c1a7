/*
 * Strict-mode violation for a fragment, passing the fragment and message to its base class.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentBinding extends androidx.fragment.app.strictmode.Violation {
    public FragmentBinding(Fragment fragment, String str) {
        super(fragment, str);
    }
}
