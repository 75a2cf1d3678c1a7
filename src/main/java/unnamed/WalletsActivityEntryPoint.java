/*
 * Hilt entry point generated for WalletsActivity and installed in the activity component; it
 * declares no methods.
 */
package unnamed;

import com.taltalor.app.ui.WalletsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = WalletsActivity.class)
@GeneratedEntryPoint
@InstallIn(value = {ActivityComponent.class})
public interface WalletsActivityEntryPoint {
}
