package unnamed;

import com.taltalor.app.ui.HomeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * An entry point for {@link HomeActivity} needed by Hilt.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = HomeActivity.class
)
@GeneratedEntryPoint
public interface HomeActivityEntryPoint {
}
