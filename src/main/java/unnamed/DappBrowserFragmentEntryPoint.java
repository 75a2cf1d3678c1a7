package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for DappBrowserFragment, installed in FragmentComponent. It declares no
 * methods.
 */
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = DappBrowserFragment.class
)
@InstallIn({FragmentComponent.class})
public interface DappBrowserFragmentEntryPoint {

}
