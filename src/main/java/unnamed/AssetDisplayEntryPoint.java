/*
 * Marker interface that Hilt installs in the activity component and links to AssetDisplayActivity;
 * it declares no methods of its own.
 */
package unnamed;

import com.taltalor.app.ui.AssetDisplayActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = AssetDisplayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AssetDisplayEntryPoint {
}
