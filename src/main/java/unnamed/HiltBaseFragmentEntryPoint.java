package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty entry point installed into the fragment component for HiltBaseFragment.
 */
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = HiltBaseFragment.class)
@GeneratedEntryPoint
public interface HiltBaseFragmentEntryPoint {
}
