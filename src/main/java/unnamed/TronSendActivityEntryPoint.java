/*
 * Empty Hilt entry point with no methods, installed in ActivityComponent and tied to
 * TronSendActivity by its annotations.
 */
package unnamed;

import com.taltalor.app.ui.TronSendActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = TronSendActivity.class)
@GeneratedEntryPoint
public interface TronSendActivityEntryPoint {
}
