package unnamed;

import com.taltalor.app.ui.SelectLocaleActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Generated entry point for the Activity. */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SelectLocaleActivity.class
)
@GeneratedEntryPoint
public interface SelectLocaleEntryPoint {
}
