package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Adds no behaviour; the superclass receives the fragment and default arguments.
 */
public final class FragmentSavedStateFactory extends AbstractFragmentFactory {
  public FragmentSavedStateFactory(Fragment fragment, String defaultArgs) {
    super(fragment, defaultArgs);
  }
}
