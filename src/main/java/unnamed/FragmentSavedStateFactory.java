/*
 * A strict-mode Violation subclass that passes a fragment and a message straight to its
 * superclass.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class FragmentSavedStateFactory extends Violation {
  public FragmentSavedStateFactory(Fragment fragment, String defaultArgs) {
    super(fragment, defaultArgs);
  }
}
