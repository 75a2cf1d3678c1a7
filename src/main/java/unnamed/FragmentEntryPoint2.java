package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty entry point installed into the fragment component for InjectedFragment.
 */
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = InjectedFragment.class)
@GeneratedEntryPoint
public interface FragmentEntryPoint2 {
}
