/*
 * Hilt-generated entry point for SendActivity, installed in the activity component; it declares no
 * methods of its own.
 */
package unnamed;

import com.taltalor.app.ui.SendActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = SendActivity.class)
@GeneratedEntryPoint
public interface SendActivityEntryPoint {
}
