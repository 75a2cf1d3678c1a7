/*
 * Hilt entry point installed in the fragment component for ActivityFragment; it declares no
 * methods, so it exposes no bindings.
 */
package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = ActivityFragment.class)
@GeneratedEntryPoint
public interface FragmentEntryPoint {
}
