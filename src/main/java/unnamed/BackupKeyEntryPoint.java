package unnamed;

import com.taltalor.app.ui.BackupKeyActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for BackupKeyActivity in the activity component; it declares no methods.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BackupKeyActivity.class)
public interface BackupKeyEntryPoint {
}
