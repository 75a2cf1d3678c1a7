package unnamed;

import com.taltalor.app.ui.Erc20DetailActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for Erc20DetailActivity in the activity component; it declares no methods.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = Erc20DetailActivity.class)
public interface Erc20DetailEntryPoint {
}
