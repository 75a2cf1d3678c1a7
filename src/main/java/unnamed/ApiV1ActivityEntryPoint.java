/*
 * Hilt entry-point interface for ApiV1Activity, installed in the activity component; it declares
 * no methods.
 */
package unnamed;

import com.taltalor.app.ui.ApiV1Activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = ApiV1Activity.class)
@GeneratedEntryPoint
public interface ApiV1ActivityEntryPoint {
}
